/*
 * Sets up one named network channel and gives each message class a numeric id together with its
 * encoder, decoder and handler. It also offers three send helpers: to the server, to one player,
 * or to everyone tracking an entity. register has to run before the helpers are used, since a
 * message class only has an id on the channel once it is registered.
 */
package com.example.poppa.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class PoppaPacketHandler {
    /**
     * Both acceptance predicates compare the peer's version string with this one, so a peer
     * reporting anything other than "1" is refused.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("poppa", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids follow call order, from 0 for PoppaPacket to 14 for BreakGelPacket. Both sides must
        // register the same classes in the same order, so new messages belong at the end;
        // reordering shifts every later id.
        int id = 0;
        // Only this message is limited to one direction, server to client. The other registrations
        // carry no direction limit.
        INSTANCE.registerMessage(id++, PoppaPacket.class, PoppaPacket::toBytes, PoppaPacket::new, PoppaPacket::handle, Optional.of(NetworkDirection.PLAY_TO_CLIENT));
        INSTANCE.registerMessage(id++, PurplePlatformConfigPacket.class, PurplePlatformConfigPacket::toBytes, PurplePlatformConfigPacket::new, PurplePlatformConfigPacket::handle);
        INSTANCE.registerMessage(id++, ZoneResizePacket.class, ZoneResizePacket::toBytes, ZoneResizePacket::new, ZoneResizePacket::handle);
        INSTANCE.registerMessage(id++, PlayEmotePacket.class, PlayEmotePacket::toBytes, PlayEmotePacket::new, PlayEmotePacket::handle);
        INSTANCE.registerMessage(id++, WireModePacket.class, WireModePacket::toBytes, WireModePacket::new, WireModePacket::handle);
        INSTANCE.registerMessage(id++, DropLemonPacket.class, DropLemonPacket::encode, DropLemonPacket::decode, DropLemonPacket::handle);
        INSTANCE.registerMessage(id++, ShootBlueHandPacket.class, ShootBlueHandPacket::encode, ShootBlueHandPacket::decode, ShootBlueHandPacket::handle);
        INSTANCE.registerMessage(id++, SwapHandPacket.class, SwapHandPacket::toBytes, SwapHandPacket::new, SwapHandPacket::handle);
        INSTANCE.registerMessage(id++, PullBlueHandPacket.class, PullBlueHandPacket::encode, PullBlueHandPacket::new, PullBlueHandPacket::handle);
        INSTANCE.registerMessage(id++, ShootOrangePacket.class, ShootOrangePacket::encode, ShootOrangePacket::new, ShootOrangePacket::handle);
        INSTANCE.registerMessage(id++, ShootMainHandPacket.class, ShootMainHandPacket::encode, ShootMainHandPacket::decode, ShootMainHandPacket::handle);
        INSTANCE.registerMessage(id++, GrabPackPullPacket.class, GrabPackPullPacket::encode, GrabPackPullPacket::new, GrabPackPullPacket::handle);
        INSTANCE.registerMessage(id++, SwitchHandPacket.class, SwitchHandPacket::encode, SwitchHandPacket::new, SwitchHandPacket::handle);
        INSTANCE.registerMessage(id++, DropItemPacket.class, DropItemPacket::encode, DropItemPacket::new, DropItemPacket::handle);
        INSTANCE.registerMessage(id++, BreakGelPacket.class, BreakGelPacket::toBytes, BreakGelPacket::new, BreakGelPacket::handle);
    }
    public static void sendToServer(Object msg) {
        INSTANCE.sendToServer(msg);
    }

    public static void sendToPlayer(Object msg, ServerPlayer player) {
        // The message reaches only the given player's connection.
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), msg);
    }

    public static void sendToAllTracking(Object msg, Entity entity) {
        // Goes to every player tracking the entity and, when the entity is itself a player, to
        // that player as well.
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), msg);
    }
}
