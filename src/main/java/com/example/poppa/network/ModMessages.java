/*
 * Creates the poppa:messages SimpleChannel with protocol "1". Each side accepts the other only
 * when it reports exactly the same string. LightTogglePacket is registered on the channel, and
 * sendToServer forwards any message through it.
 */
package com.example.poppa.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class ModMessages {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("poppa", "messages"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids are handed out in call order starting from 0, so LightTogglePacket gets 0. The calls
        // must run in the same order on client and server for the ids to agree.
        int id = 0;
        INSTANCE.registerMessage(id++, LightTogglePacket.class, LightTogglePacket::toBytes, LightTogglePacket::new, LightTogglePacket::handle);
    }

    public static void sendToServer(Object msg) {
        INSTANCE.sendToServer(msg);
    }
}
