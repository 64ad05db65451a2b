/*
 * Handles a client's request to fire the grab pack's right-hand slot; the message itself carries
 * no data. On the server it finds a grab pack in the sender's main or off hand and reads the
 * slot's hand color from the pack's tag. It then either throws a lemon, recalls a hand of that
 * type already in flight, or spawns a new hand projectile aimed at the block under the crosshair.
 * The pack's "MainCooldown" tag value gates every shot and recall, and this handler only ever sets
 * it.
 */
package com.example.poppa.network;

import com.example.poppa.GrabPackItem;
import com.example.poppa.HandColor;
import com.example.poppa.HandProjectileEntity;
import com.example.poppa.ModBlocks;
import com.example.poppa.ModSounds;
import com.example.poppa.entity.ThrownLemonEntity;
import com.example.poppa.item.HandItem;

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

public class ShootMainHandPacket {

    public ShootMainHandPacket() {}

    public ShootMainHandPacket(FriendlyByteBuf buf) {}

    /**
     * Nothing is written and the buffer constructor reads nothing, so the message consists of its
     * id alone.
     */
    public void encode(FriendlyByteBuf buf) {}

    public static ShootMainHandPacket decode(FriendlyByteBuf buf) {
        return new ShootMainHandPacket(buf);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        NetworkEvent.Context context = ctx.get();
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A missing sender, or one for which m_5833_ is true, ends the work before the pack is
            // read.
            if (player == null || player.m_5833_()) return;

            // 1. Find GrabPack Stack (Priority: Main Hand)
            ItemStack stack = player.m_21205_();
            if (!(stack.m_41720_() instanceof GrabPackItem)) stack = player.m_21206_();

            Item heldItem = stack.m_41720_();
            if (!(heldItem instanceof GrabPackItem)) return;

            GrabPackItem grabPack = (GrabPackItem) heldItem;
            CompoundTag tag = stack.m_41784_();

            // Check Right Hand Slot
            if (!tag.m_128441_("RightHandSlot")) {
                // An empty right slot plays a sound at pitch 1.5 and fires nothing.
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 1.0f, 1.5f);
                return;
            }

            CompoundTag mainHandTag = tag.m_128469_("RightHandSlot");
            ItemStack mainHandItem = ItemStack.m_41712_(mainHandTag);

            // Default to RED unless the slot holds a hand item
            HandColor color = HandColor.RED;
            if (mainHandItem.m_41720_() instanceof HandItem) {
                color = ((HandItem) mainHandItem.m_41720_()).getColor();
            }

            // Orange is never fired from this handler. A positive cooldown blocks every remaining
            // color, including the recall path.
            if (color == HandColor.ORANGE) return;
            if (tag.m_128451_("MainCooldown") > 0) return;

            Level level = player.m_9236_();
            if (color == HandColor.LIMON) {
                // When this ability flag is set, the inventory is not searched and, further down,
                // no lemon is consumed.
                boolean hasAmmo = player.m_150110_().f_35937_;
                int ammoSlot = -1;

                if (!hasAmmo) {
                    // Only the first inventory slot holding the lemon block's item is used as
                    // ammo.
                    for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                        // Check for the LEMON BLOCK item
                        if (player.m_150109_().m_8020_(i).m_41720_() == ModBlocks.LEMON.get().m_5456_()) {
                            hasAmmo = true;
                            ammoSlot = i;
                            break;
                        }
                    }
                }

                if (!hasAmmo) {
                    level.m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 1.0f, 2.0f);
                    return;
                }

                Vec3 look = player.m_20154_();
                double chestHeight = player.m_6047_() ? 1.0 : 1.2;
                Vec3 chestPos = player.m_20182_().m_82520_(0, chestHeight, 0);
                Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
                // Worked example: a player standing at (0, 64, 0) and looking along +Z gets
                // chestPos (0, 65.2, 0) and right = look × up = (-1, 0, 0). That gives spawnPos
                // (-0.45, 65.2, 0.5), half a block ahead and 0.45 to the side.
                Vec3 spawnPos = chestPos.m_82549_(look.m_82490_(0.5)).m_82549_(right.m_82490_(0.45));

                // Spawn Lemon
                ThrownLemonEntity lemon = new ThrownLemonEntity(level, player);
                lemon.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);

                // The lemon flies straight along the look vector at speed 1.5 with 1.0 inaccuracy,
                // rather than toward a ray-traced point as the hands do.
                lemon.m_6686_(look.f_82479_, look.f_82480_, look.f_82481_, 1.5F, 1.0F);

                level.m_7967_(lemon);

                // Tests the ability flag again rather than hasAmmo, since hasAmmo is also true
                // when a lemon was found in the inventory.
                if (!player.m_150110_().f_35937_ && ammoSlot != -1) {
                    player.m_150109_().m_8020_(ammoSlot).m_41774_(1);
                }

                // A lemon throw sets half the cooldown that a hand shot sets.
                tag.m_128405_("MainCooldown", 5);
                level.m_5594_(null, player.m_20183_(), ModSounds.LIMON_SHOOT.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

                if (level instanceof ServerLevel serverLevel) {
                    long id = GeoItem.getOrAssignId(stack, serverLevel);
                    grabPack.triggerAnim(player, id, "right_hand_controller", "shoot_red");
                }

                return;
            }

            HandProjectileEntity.HandType typeToCheck;
            // RED and any color not listed map to the RED hand type. ORANGE and LIMON have already
            // returned above.
            switch (color) {
                case PURPLE: typeToCheck = HandProjectileEntity.HandType.PURPLE; break;
                case GREEN:  typeToCheck = HandProjectileEntity.HandType.GREEN; break;
                case OMNI:   typeToCheck = HandProjectileEntity.HandType.OMNI; break;
                case YELLOW: typeToCheck = HandProjectileEntity.HandType.YELLOW; break;
                case GRAY:   typeToCheck = HandProjectileEntity.HandType.GRAY; break;
                default:     typeToCheck = HandProjectileEntity.HandType.RED; break;
            }

            // Firing a type again while a hand of that type is out calls it back instead of
            // launching a second one.
            HandProjectileEntity existingHand = getExistingHand(player, typeToCheck);
            if (existingHand != null) {
                existingHand.startReturning();
                tag.m_128405_("MainCooldown", 5);
                return;
            }

            // --- STANDARD AIMING ---
            Vec3 look = player.m_20154_();
            // Eye height is a fixed offset above the player's position, with the lower value used
            // when m_6047_ is true.
            double realEyeHeight = player.m_6047_() ? 1.27 : 1.62;
            Vec3 stableEyePos = player.m_20182_().m_82520_(0, realEyeHeight, 0);

            // Force precision targeting (Max 64 blocks)
            Vec3 aimTarget = stableEyePos.m_82549_(look.m_82490_(64.0));
            // The ray ignores fluids and stops at block collision shapes. On a miss, aimTarget
            // stays at the full 64-block end point.
            BlockHitResult rayTrace = level.m_45547_(new ClipContext(
                    stableEyePos,
                    aimTarget,
                    ClipContext.Block.COLLIDER,
                    ClipContext.Fluid.NONE,
                    player
            ));

            // If we hit a block, aim there. Otherwise, aim as far as possible.
            if (rayTrace.m_6662_() != HitResult.Type.MISS) {
                aimTarget = rayTrace.m_82450_();
            }

            // Right hand location at chest height
            double chestHeight = player.m_6047_() ? 1.0 : 1.2;
            Vec3 chestPos = player.m_20182_().m_82520_(0, chestHeight, 0);
            Vec3 right = look.m_82537_(new Vec3(0, 1, 0)).m_82541_();
            Vec3 rightHandOffset = right.m_82490_(0.45);

            Vec3 spawnPos = chestPos.m_82549_(look.m_82490_(0.5)).m_82549_(rightHandOffset);

            HandProjectileEntity handEntity = new HandProjectileEntity(level, player);
            handEntity.setHandType(typeToCheck);

            handEntity.m_6034_(spawnPos.f_82479_, spawnPos.f_82480_, spawnPos.f_82481_);

            // The hand type is marked on the pack before the entity is added to the level.
            grabPack.setHandStatus(stack, typeToCheck, true);

            if (tag.m_128471_("HasGreenCharge") && typeToCheck == HandProjectileEntity.HandType.GREEN) {
                handEntity.setCharged(true);
            }

            if (typeToCheck == HandProjectileEntity.HandType.YELLOW) {
                // A missing charge tag yields "NONE" rather than an empty string.
                String yellowCharge = tag.m_128441_("YellowChargeType") ? tag.m_128461_("YellowChargeType") : "NONE";
                handEntity.setYellowCharge(yellowCharge);
            }

            if (tag.m_128471_("HasLemon")) {
                // The lemon goes to this hand only when LemonSource equals the type's enum name,
                // for example "GREEN" for a green hand.
                String source = tag.m_128461_("LemonSource");
                String myType = typeToCheck.name();
                if (source.equals(myType)) {
                    handEntity.setHoldingLemon(true);
                }
            }

            // Aim at the point we calculated from the center
            Vec3 velocity = aimTarget.m_82546_(spawnPos).m_82541_();

            float speed = (color == HandColor.PURPLE) ? 3.5F : 3.0F;
            // Purple hands travel at 3.5 and all others at 3.0, with zero inaccuracy.
            handEntity.m_6686_(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_, speed, 0.0F);

            level.m_7967_(handEntity);

            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), ModSounds.GRABPACK_SHOOT.get(), SoundSource.PLAYERS, 1.0f, 1.0f);

            if (level instanceof ServerLevel serverLevel) {
                long id = GeoItem.getOrAssignId(stack, serverLevel);
                grabPack.triggerAnim(player, id, "right_hand_controller", "shoot_red");
            }

            // A successful launch sets the longest cooldown. The recall and lemon paths set 5, and
            // the other early returns leave the value unchanged.
            tag.m_128405_("MainCooldown", 10);
        });
        context.setPacketHandled(true);
    }

    private HandProjectileEntity getExistingHand(ServerPlayer player, HandProjectileEntity.HandType type) {
        // Searches only the player's bounding box grown by 64 in every direction. An owned hand
        // beyond that range is not found, so a new one is launched.
        List<HandProjectileEntity> projectiles = player.m_9236_().m_45976_(HandProjectileEntity.class, player.m_20191_().m_82400_(64.0));
        for (HandProjectileEntity p : projectiles) {
            // Returns the first match, skipping removed entities and hands owned by anyone else.
            if (p.m_19749_() == player && !p.m_213877_() && p.getHandType() == type) return p;
        }
        return null;
    }
}
