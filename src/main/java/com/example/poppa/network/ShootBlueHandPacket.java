/*
 * Handles an empty shoot request on the server, acting on the tag of a GrabPackItem stack taken
 * from the sender. A missing LeftHandSlot key plays a sound and stops, and a positive BlueCooldown
 * stops silently. If the player already owns a live BlueHandEntity, that hand is sent back and the
 * cooldown becomes 5. Otherwise a new hand is spawned beside the chest and aimed at a ray-traced
 * point up to 64 blocks away. It then plays the shoot sound and animation, sets the cooldown to 10
 * and records the blue hand status on the stack.
 */
package com.example.poppa.network;

import com.example.poppa.BlueHandEntity;
import com.example.poppa.GrabPackItem;
import com.example.poppa.HandProjectileEntity;
import com.example.poppa.ModSounds;

import java.util.List;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

import software.bernie.geckolib.animatable.GeoItem;

public class ShootBlueHandPacket {

    public ShootBlueHandPacket() {}

    public ShootBlueHandPacket(FriendlyByteBuf buf) {}

    public void encode(FriendlyByteBuf buf) {}

    public static ShootBlueHandPacket decode(FriendlyByteBuf buf) {
        return new ShootBlueHandPacket(buf);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player == null || player.m_5833_()) return;

            ItemStack stack = player.m_21205_();
            // Checks the m_21205_ stack first and falls back to m_21206_ only when the first is
            // not a GrabPackItem. The check below then returns if neither stack is one.
            if (!(stack.m_41720_() instanceof GrabPackItem)) stack = player.m_21206_();

            Item heldItem = stack.m_41720_();
            if (!(heldItem instanceof GrabPackItem)) return;

            GrabPackItem grabPack = (GrabPackItem) heldItem;
            CompoundTag tag = stack.m_41784_();

            // Check Left Hand Slot
            if (!tag.m_128441_("LeftHandSlot")) {
                // This aborts before any cooldown is written, so repeated presses each play the
                // pitch 1.5 sound.
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 1.0f, 1.5f);
                return;
            }

            boolean onCooldown = tag.m_128451_("BlueCooldown") > 0;
            // Any value above zero blocks both recall and firing.
            if (onCooldown) return;

            Level level = player.m_9236_();
            BlueHandEntity activeBlue = null;

            // 1. Answer to Player Recall (Check all hands near player)
            List<BlueHandEntity> blues = level.m_45976_(BlueHandEntity.class, player.m_20191_().m_82400_(64.0));
            // Only the first owned, live hand is used, because the loop breaks on the first match.
            for (BlueHandEntity p : blues) {
                if (p.m_19749_() == player && !p.m_213877_()) {
                    activeBlue = p;
                    break;
                }
            }

            if (activeBlue != null) {
                // A second press while a hand is out acts as a recall and sets a shorter cooldown,
                // 5 instead of the 10 used after a shot.
                activeBlue.startReturning();
                tag.m_128405_("BlueCooldown", 5);
                return;
            }

            // 2. Standard Aiming
            Vec3 look = player.m_20154_();
            // The eye offset depends on m_6047_: 1.27 when it is true and 1.62 when it is false,
            // added to m_20182_.
            double realEyeHeight = player.m_6047_() ? 1.27 : 1.62;
            Vec3 stableEyePos = player.m_20182_().m_82520_(0, realEyeHeight, 0);

            // Force precision targeting (Max 64 blocks)
            Vec3 aimTarget = stableEyePos.m_82549_(look.m_82490_(64.0));
            // The trace stops on block colliders, ignores fluids and is given the player as its
            // context entity.
            BlockHitResult rayTrace = level.m_45547_(new ClipContext(
                    stableEyePos,
                    aimTarget,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    player
            ));

            // If we hit a block, aim there. Otherwise, aim as far as possible.
            if (rayTrace.m_6662_() != HitResult.Type.MISS) {
                // On a miss, aimTarget stays at the full 64-block endpoint computed above.
                aimTarget = rayTrace.m_82450_();
            }

            // Left hand location at chest height
            double chestHeight = player.m_6047_() ? 1.0 : 1.2;
            Vec3 chestPos = player.m_20182_().m_82520_(0, chestHeight, 0);
            Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
            // The offset is right scaled by -0.45, so it points 0.45 units against right.
            Vec3 leftHandOffset = right.m_82490_(-0.45);

            // When m_6047_ is false, the base is 1.2 above m_20182_, moved 0.5 along look and then
            // by the side offset.
            Vec3 spawnPos = chestPos.m_82549_(look.m_82490_(0.5)).m_82549_(leftHandOffset);

            // Spawn Blue
            BlueHandEntity blueEntity = new BlueHandEntity(level, player);
            blueEntity.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);
            if (tag.m_128471_("HasLemon")) {
                String source = tag.m_128461_("LemonSource");
                // Blue accepts lemons labeled BLUE or generic (empty)
                if (source.isEmpty() || source.equals("BLUE")) {
                    blueEntity.setHoldingLemon(true);
                }
            }
            // Aim at the point we calculated from the center
            Vec3 velocity = aimTarget.m_82546_(spawnPos).m_82541_();
            blueEntity.m_6686_(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, 3.0F, 0.0F);

            level.m_7967_(blueEntity);

            // Effects
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.GRABPACK_SHOOT.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

            // The animation id needs a ServerLevel, so the animation is skipped for any other
            // level.
            if (level instanceof ServerLevel serverLevel) {
                long id = GeoItem.getOrAssignId(stack, serverLevel);
                grabPack.triggerAnim(player, id, "left_hand_controller", "shoot_blue");
            }

            // The cooldown and hand status are written only after the entity has been added and
            // the effects have run.
            tag.m_128405_("BlueCooldown", 10);
            grabPack.setHandStatus(stack, HandProjectileEntity.HandType.BLUE, true);
        });
        context.setPacketHandled(true);
    }
}
