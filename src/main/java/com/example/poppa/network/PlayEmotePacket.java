/*
 * Carries an emote animation name from client to server, where it is played on a held GrabPackItem
 * with a matching sound. The name travels as one string, written by toBytes and read by the buffer
 * constructor. handle queues the work, picks a GrabPackItem from one of two stacks, triggers the
 * "emote_controller" animation under the stack's Geo id, then maps five known names to sounds.
 */
package com.example.poppa.network;

import com.example.poppa.GrabPackItem;
import com.example.poppa.ModSounds;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

import software.bernie.geckolib.animatable.GeoItem;

public class PlayEmotePacket {
    /**
     * Used both as the animation key and as the sound switch key, so it must match a case exactly,
     * including letter case.
     */
    private final String animName;

    // 构造函数：传入动画名称 (如 "Like", "Hello")
    public PlayEmotePacket(String animName) {
        this.animName = animName;
    }

    public PlayEmotePacket(FriendlyByteBuf buf) {
        this.animName = buf.m_130277_();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130070_(this.animName);
    }

    /**
     * Delegates to the buffer constructor, whose single string read mirrors the single write in
     * toBytes.
     */
    public static PlayEmotePacket decode(FriendlyByteBuf buf) {
        return new PlayEmotePacket(buf);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // Queued so the player and world are touched on the main game thread rather than the
        // network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // No sender means no player to act on, so the packet is ignored.
            if (player != null) {
                // 检查手上是否有托带
                if (!player.m_5833_()) {
                    ItemStack stack = player.m_21205_();
                    if (!(stack.m_41720_() instanceof GrabPackItem)) {
                        stack = player.m_21206_(); // 检查副手
                    }
                    if (stack.m_41720_() instanceof GrabPackItem gp) {
                        // 传入服务端世界
                        Level level = player.m_9236_();
                        // The animation needs a server level for the id, but the sound below still
                        // plays either way.
                        if (level instanceof ServerLevel) {
                            long id = GeoItem.getOrAssignId(stack, (ServerLevel) level);
                            gp.triggerAnim(player, id, "emote_controller", animName);
                        }
                        // 根据动作名称触发对应的音效
                        SoundEvent soundToPlay = null;
                        // A name outside these five, such as "Wave", still triggers its animation
                        // but leaves soundToPlay null, so it is silent.
                        switch (animName){
                            case "Like":soundToPlay = ModSounds.A_Emote_Thumbs_Up.get();break;
                            case "Dislike":soundToPlay = ModSounds.A_Emote_Thumbs_Down.get();break;
                            case "Pray":soundToPlay = ModSounds.A_Pray_Emote_01.get();break;
                            case "Hello":soundToPlay = ModSounds.A_HAND_Wave_Emote_01.get();break;
                            case "Spin":soundToPlay = ModSounds.A_Emote_Spinning_Hands.get();break;
                        }
                        if (soundToPlay != null) {
                            player.m_9236_().m_5594_(null, player.m_20183_(), soundToPlay, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                    }
                }
            }
        });
        // Marked handled at once, before the queued work runs.
        context.setPacketHandled(true);
        return true;
    }
}
