/*
 * Handles a client request to swap to the spare hand at targetIndex on a held GrabPackItem. The
 * server only starts the swap. It checks that no reload is running and that both RightHandSlot and
 * SpareHands keys exist, then stores a 20-tick ReloadTimer and the TargetSwapIndex in the stack's
 * tag. Last, it plays the reload sound, the reload animation and a main-hand swing; this handler
 * does not apply the swap itself.
 */
package com.example.poppa.network;

import com.example.poppa.GrabPackItem;
import com.example.poppa.ModSounds;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import software.bernie.geckolib.animatable.GeoItem;

/**
 * Client to server packet for swapping hands.
 * Validates ReloadTimer==0 and dual-hand state, then starts the 20-tick reload cycle.
 */
public class SwapHandPacket {
    private final int targetIndex;

    public SwapHandPacket(int targetIndex) {
        this.targetIndex = targetIndex;
    }

    public SwapHandPacket(FriendlyByteBuf buf) {
        // Reads exactly one int, in the same order toBytes writes it.
        this.targetIndex = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.targetIndex);
    }

    public boolean handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context ctx = supplier.get();
        // Runs on the server thread; handle returns true at once, before this work is done.
        ctx.enqueueWork(() -> {
            ServerPlayer player = ctx.getSender();
            if (player == null) return;

            ItemStack grabPack = player.m_21205_();
            if (!(grabPack.m_41720_() instanceof GrabPackItem)) {
                // Falls back to the off hand only when the main hand holds no pack.
                grabPack = player.m_21206_();
                if (!(grabPack.m_41720_() instanceof GrabPackItem)) return;
            }

            CompoundTag tag = grabPack.m_41784_();

            // Validate: not already reloading
            if (tag.m_128451_("ReloadTimer") > 0) return;

            // Validate: must have dual-hand
            if (!tag.m_128441_("RightHandSlot") || !tag.m_128441_("SpareHands")) return;

            // Start reload: 20 ticks (1.0s)
            tag.m_128405_("ReloadTimer", 20);
            // targetIndex is stored as received; a second request cannot overwrite it while
            // ReloadTimer is still positive, because that check returns early.
            tag.m_128405_("TargetSwapIndex", this.targetIndex);

            player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.GRABPACK_RELOAD.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
            
            Item item = grabPack.m_41720_();
            if (item instanceof GeoItem geoItem) {
                // The id ties the reload animation on reload_controller to this particular stack.
                long instanceId = GeoItem.getOrAssignId(grabPack, (ServerLevel) player.m_9236_());
                geoItem.triggerAnim(player, instanceId, "reload_controller", "reload");
            }

            // Swing the main hand to show the reload
            player.m_21011_(InteractionHand.MAIN_HAND, true);
        });
        return true;
    }
}
