/*
 * Implements a GeckoLib-animated item whose stack tag holds installed hands, a glowby and rings,
 * along with timers, cooldowns and light state. Secondary inventory clicks move single items into
 * and out of named tag slots. Right-click fires the hand in RightHandSlot as a
 * HandProjectileEntity, or throws a lemon for the LIMON color. The per-tick method counts down
 * timers on both sides; on the server it also runs reloads, glowby sensing, the placed light block
 * and orange ammo regeneration, while validateHands clears active-hand flags whose projectile is
 * gone.
 */
package com.example.poppa;

import com.example.poppa.client.ClientSoundHelper;
import com.example.poppa.client.GrabPackPose;
import com.example.poppa.client.renderer.GrabPackRenderer;
import com.example.poppa.entity.ThrownLemonEntity;
import com.example.poppa.inventory.GrabPackTooltipData;
import com.example.poppa.item.GlowbyItem;
import com.example.poppa.item.HandItem;
import com.example.poppa.item.MagneticRingsItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.animatable.SingletonGeoAnimatable;
import software.bernie.geckolib.constant.DataTickets;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.AnimationState;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

public class GrabPackItem extends Item implements GeoItem {

    /**
     * Returned by getAnimatableInstanceCache; created once per item object, so it is shared by
     * every stack of this item.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);
    /**
     * Cap on SpareHands entries, so a pack stores at most one active right hand plus ten spares.
     */
    private static final int MAX_SPARE_HANDS = 10;

    public GrabPackItem(Properties properties) {
        super(properties);
        // Registering here lets the server-side triggerAnim calls in startReload, handleCrouchAnim
        // and shootActiveHand reach clients.
        SingletonGeoAnimatable.registerSyncedAnimatable(this);
    }

    @Override
    public boolean m_142207_(@NotNull ItemStack grabPack, @NotNull Slot slot, @NotNull ClickAction action, @NotNull Player player) {
        return false;
    }

    @Override
    public boolean m_142305_(ItemStack grabPack, ItemStack cursorStack, Slot slot, ClickAction action, Player player, @NotNull SlotAccess access) {
        // Only secondary clicks are handled; any other action returns false and changes nothing.
        if (action != ClickAction.SECONDARY) return false;

        // With an empty cursor, the part extractLastItem picks comes out and is handed over
        // through access; an empty pack gives false.
        if (cursorStack.m_41619_()) {
            ItemStack removed = extractLastItem(grabPack);
            if (!removed.m_41619_()) {
                player.m_5496_(SoundEvents.f_184216_, 0.8F, 1.0F);
                access.m_142104_(removed);
                return true;
            }
            return false;
        } else {
            // With an item on the cursor, one unit is tried into its slot. Both outcomes return
            // true so the click is consumed, and a rejection is signalled only by the quieter,
            // lower-pitched sound.
            if (insertSmartItem(grabPack, cursorStack)) {
                player.m_5496_(SoundEvents.f_184215_, 0.8F, 1.0F);
                return true;
            } else {
                player.m_5496_(SoundEvents.f_184215_, 0.5F, 0.5F);
                return true;
            }
        }
    }

    /**
     * Serializes a one-count copy of the cursor item, writes it under the slot key chosen by its
     * type, then takes one from the cursor. Returns false, leaving both stacks unchanged, when the
     * target slot is taken or the type matches no branch.
     */
    private boolean insertSmartItem(ItemStack grabPack, ItemStack cursorStack) {
        CompoundTag tag = grabPack.m_41784_();
        ItemStack toSave = cursorStack.m_41777_(); toSave.m_41764_(1);
        CompoundTag itemTag = new CompoundTag(); toSave.m_41739_(itemTag);

        if (cursorStack.m_41720_() instanceof HandItem handItem) {
            // A left hand has exactly one place, LeftHandSlot; a second left hand is refused
            // rather than spilling into SpareHands.
            if (handItem.isLeftHand()) {
                if (!tag.m_128441_("LeftHandSlot")) {
                    tag.m_128365_("LeftHandSlot", itemTag); cursorStack.m_41774_(1); return true;
                }
            } else {
                if (!tag.m_128441_("RightHandSlot")) { tag.m_128365_("RightHandSlot", itemTag); cursorStack.m_41774_(1); return true; }
                else {
                    // Right hands fill RightHandSlot first and then append to SpareHands; with ten
                    // spares already stored, the next one is refused.
                    ListTag spareHands = tag.m_128437_("SpareHands", 10);
                    if (spareHands.size() < MAX_SPARE_HANDS) { spareHands.add(itemTag); tag.m_128365_("SpareHands", spareHands); cursorStack.m_41774_(1); return true; }
                }
            }
        } else if (cursorStack.m_41720_() instanceof GlowbyItem) {
            // HasGlowby and HasRings mirror slot presence so the tick code can test a flag instead
            // of reading the slot; extractLastItem clears them again.
            if (!tag.m_128441_("GlowbySlot")) { tag.m_128365_("GlowbySlot", itemTag); tag.m_128379_("HasGlowby", true); cursorStack.m_41774_(1); return true; }
        } else if (cursorStack.m_41720_() instanceof MagneticRingsItem) {
            if (!tag.m_128441_("RingsSlot")) { tag.m_128365_("RingsSlot", itemTag); tag.m_128379_("HasRings", true); cursorStack.m_41774_(1); return true; }
        }
        return false;
    }

    /**
     * Removes and returns one installed item in a fixed priority: rings, glowby, the last spare,
     * the active right hand, then the left hand. Repeated calls therefore empty a full pack in
     * that order, ending with ItemStack.f_41583_ once nothing is left.
     */
    private ItemStack extractLastItem(ItemStack grabPack) {
        CompoundTag tag = grabPack.m_41784_();
        if (tag.m_128441_("RingsSlot")) { ItemStack stack = ItemStack.m_41712_(tag.m_128469_("RingsSlot")); tag.m_128473_("RingsSlot"); tag.m_128379_("HasRings", false); return stack; }
        if (tag.m_128441_("GlowbySlot")) { ItemStack stack = ItemStack.m_41712_(tag.m_128469_("GlowbySlot")); tag.m_128473_("GlowbySlot"); tag.m_128379_("HasGlowby", false); return stack; }
        // Spares leave from the end of the list, and the SpareHands key is dropped with the last
        // one. Example: spares [A,B,C] give C and leave [A,B].
        if (tag.m_128441_("SpareHands") && !tag.m_128437_("SpareHands", 10).isEmpty()) { ListTag spareHands = tag.m_128437_("SpareHands", 10); int lastIdx = spareHands.size() - 1; ItemStack stack = ItemStack.m_41712_(spareHands.m_128728_(lastIdx)); spareHands.remove(lastIdx); if (spareHands.isEmpty()) tag.m_128473_("SpareHands"); else tag.m_128365_("SpareHands", spareHands); return stack; }
        if (tag.m_128441_("RightHandSlot")) { ItemStack stack = ItemStack.m_41712_(tag.m_128469_("RightHandSlot")); tag.m_128473_("RightHandSlot"); return stack; }
        if (tag.m_128441_("LeftHandSlot")) { ItemStack stack = ItemStack.m_41712_(tag.m_128469_("LeftHandSlot")); tag.m_128473_("LeftHandSlot"); return stack; }
        return ItemStack.f_41583_;
    }

    @Override
    public @NotNull Optional<TooltipComponent> m_142422_(@NotNull ItemStack stack) {
        // Builds the image tooltip from the same keys. The active right hand comes first in
        // rightHands, followed by the spares in list order, and an empty Optional is returned when
        // no slot holds anything.
        CompoundTag tag = stack.m_41784_();
        ItemStack left = tag.m_128441_("LeftHandSlot") ? ItemStack.m_41712_(tag.m_128469_("LeftHandSlot")) : ItemStack.f_41583_;
        ItemStack glowby = tag.m_128441_("GlowbySlot") ? ItemStack.m_41712_(tag.m_128469_("GlowbySlot")) : ItemStack.f_41583_;
        ItemStack rings = tag.m_128441_("RingsSlot") ? ItemStack.m_41712_(tag.m_128469_("RingsSlot")) : ItemStack.f_41583_;

        List<ItemStack> rightHands = new ArrayList<>();
        if (tag.m_128441_("RightHandSlot")) rightHands.add(ItemStack.m_41712_(tag.m_128469_("RightHandSlot")));
        if (tag.m_128441_("SpareHands")) {
            ListTag spareHands = tag.m_128437_("SpareHands", 10);
            for (int i = 0; i < spareHands.size(); i++) rightHands.add(ItemStack.m_41712_(spareHands.m_128728_(i)));
        }

        if (left.m_41619_() && rightHands.isEmpty() && glowby.m_41619_() && rings.m_41619_()) return Optional.empty();
        return Optional.of(new GrabPackTooltipData(left, rightHands, glowby, rings));
    }

    /**
     * Starts the countdown that later swaps the active right hand; the swap itself happens in
     * m_6883_. Refuses while a countdown runs, while any of the player's hand projectiles is out,
     * or when there are no spares.
     */
    public void startReload(ItemStack stack, boolean next, Player player) {
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128451_("ReloadTimer") > 0) return;
        if (isAnyHandActive(player)) return;

        // A held lemon blocks reloading unless its LemonSource is BLUE, and the refusal is made
        // audible with the f_11797_ sound.
        if (tag.m_128471_("HasLemon")) {
            String source = tag.m_128461_("LemonSource");
            if (!source.equals("BLUE")) {
                player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 0.5F, 1.2F);
                return;
            }
        }

        ListTag spareHands = tag.m_128437_("SpareHands", 10);
        if (spareHands.isEmpty()) return;

        // m_6883_ counts ReloadTimer down from 20 by one per server tick and swaps when it reaches
        // 10. ReloadDir picks the direction used by cycleHands.
        tag.m_128405_("ReloadTimer", 20);
        tag.m_128379_("ReloadDir", next);
        player.m_9236_().m_5594_(null, player.m_20183_(), ModSounds.GRABPACK_RELOAD.get(), SoundSource.PLAYERS, 1.0F, 1.0F);

        // The trigger is only sent where the level is a ServerLevel, which getOrAssignId needs.
        if (player.m_9236_() instanceof ServerLevel serverLevel) {
            triggerAnim(player, GeoItem.getOrAssignId(stack, serverLevel), "reload_controller", "reload");
        }
    }

    /**
     * Rotates the active right hand through SpareHands in the direction stored in ReloadDir;
     * without an active hand or with no spares it does nothing.
     */
    private void cycleHands(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_("RightHandSlot")) return;

        ListTag spareHands = tag.m_128437_("SpareHands", 10);
        if (spareHands.isEmpty()) return;

        // Forward takes the first spare hand and puts the active one last; backward takes the last and puts it first
        boolean forward = tag.m_128471_("ReloadDir");
        int from = forward ? 0 : spareHands.size() - 1;
        ItemStack currentActive = ItemStack.m_41712_(tag.m_128469_("RightHandSlot"));
        ItemStack nextHand = ItemStack.m_41712_(spareHands.m_128728_(from));

        CompoundTag newActiveTag = new CompoundTag(); nextHand.m_41739_(newActiveTag); tag.m_128365_("RightHandSlot", newActiveTag);
        spareHands.remove(from);

        // Example with active X and spares [A,B,C]: forward makes A active and leaves [B,C,X];
        // backward makes C active and leaves [X,A,B]. The insert index is taken after the removal,
        // so forward appends at the new end.
        CompoundTag oldActiveTag = new CompoundTag(); currentActive.m_41739_(oldActiveTag); spareHands.add(forward ? spareHands.size() : 0, oldActiveTag);
        tag.m_128365_("SpareHands", spareHands);
    }

    /**
     * Swaps the active right hand with one spare chosen by a 1-based targetIndex, leaving the
     * other spares in place. Example: active X, spares [A,B] and targetIndex 2 make B active with
     * spares [A,X]; an index of 0 or past the list size is ignored.
     */
    public void swapToSpecificHand(ItemStack stack, int targetIndex) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_("RightHandSlot") || !tag.m_128441_("SpareHands")) return;

        ListTag spareHands = tag.m_128437_("SpareHands", 10);
        int spareIndex = targetIndex - 1;
        if (spareIndex < 0 || spareIndex >= spareHands.size()) return;

        ItemStack currentActive = ItemStack.m_41712_(tag.m_128469_("RightHandSlot"));
        ItemStack nextHand = ItemStack.m_41712_(spareHands.m_128728_(spareIndex));

        CompoundTag newActiveTag = new CompoundTag(); nextHand.m_41739_(newActiveTag); tag.m_128365_("RightHandSlot", newActiveTag);
        CompoundTag oldActiveTag = new CompoundTag(); currentActive.m_41739_(oldActiveTag); spareHands.set(spareIndex, oldActiveTag);
        tag.m_128365_("SpareHands", spareHands);
    }

    /**
     * Per-tick update that does nothing beyond the superclass unless the holder is a Player. It
     * splits on level.f_46443_: the true branch drives ClientSoundHelper and the animation timers,
     * and the false branch owns all game-state changes. The stack tag is the only state shared
     * with the other methods.
     */
    @Override
    public void m_6883_(@NotNull ItemStack stack, Level level, @NotNull Entity entity, int slotId, boolean isSelected) {
        super.m_6883_(stack, level, entity, slotId, isSelected);
        if (entity instanceof Player player) {
            CompoundTag tag = stack.m_41784_();
            // A random id is stored under GeckoLibID the first time the pack ticks in a player's
            // inventory, and is never replaced afterwards.
            if (!tag.m_128441_("GeckoLibID")) tag.m_128356_("GeckoLibID", UUID.randomUUID().getMostSignificantBits());

            // Stale active-hand flags are checked every fifth tick of the entity's counter, and
            // validateHands acts only when f_46443_ is false.
            if (entity.f_19797_ % 5 == 0) validateHands(stack, level, player);

            // The recoil counters, set to 5 by shootActiveHand, run down to 0 here at one per tick
            // on both sides.
            int recoilBone7 = tag.m_128451_("Recoil_Bone7"); if (recoilBone7 > 0) tag.m_128405_("Recoil_Bone7", recoilBone7 - 1);
            int recoilBone32 = tag.m_128451_("Recoil_Bone32"); if (recoilBone32 > 0) tag.m_128405_("Recoil_Bone32", recoilBone32 - 1);

            if (level.f_46443_) {
                // 控制循环音效播放
                boolean playGreen = tag.m_128471_("HasGreenCharge") && isSelected;
                // Each loop is re-evaluated every tick, so deselecting the pack or losing the
                // charge stops its sound on the next tick.
                if (playGreen) ClientSoundHelper.playGreenLoop(player); else ClientSoundHelper.stopGreenLoop();

                String yType = tag.m_128441_("YellowChargeType") ? tag.m_128461_("YellowChargeType") : "NONE";
                boolean playYellow = !yType.equals("NONE") && isSelected;
                if (playYellow) ClientSoundHelper.playYellowLoop(player, yType); else ClientSoundHelper.stopYellowLoop();

                // UFO 动画计时
                boolean isUfoOn = tag.m_128471_("UVLightOn");
                // ClientUfoState holds last tick's UVLightOn value, so only the off-to-on edge
                // restarts the 10-tick UfoAnimTimer; keeping the light on lets the timer run out.
                boolean wasUfoOn = tag.m_128471_("ClientUfoState");
                if (isUfoOn && !wasUfoOn) {
                    tag.m_128405_("UfoAnimTimer", 10);
                }
                tag.m_128379_("ClientUfoState", isUfoOn);

                int ufoTimer = tag.m_128451_("UfoAnimTimer");
                if (ufoTimer > 0) {
                    tag.m_128405_("UfoAnimTimer", ufoTimer - 1);
                }

                // Glowby 闪光计时
                boolean isGlowbyFlash = tag.m_128471_("FlashlightOn") && tag.m_128471_("HasGlowby");
                // The flash uses the same edge detection but needs both FlashlightOn and
                // HasGlowby, so losing the glowby counts as the flash turning off.
                boolean wasGlowbyFlash = tag.m_128471_("ClientGlowbyFlash");

                if (isGlowbyFlash && !wasGlowbyFlash) {
                    tag.m_128405_("FlashAnimTimer", 10);
                }
                tag.m_128379_("ClientGlowbyFlash", isGlowbyFlash);

                int flashAnimTimer = tag.m_128451_("FlashAnimTimer");
                if (flashAnimTimer > 0) {
                    tag.m_128405_("FlashAnimTimer", flashAnimTimer - 1);
                }
            }

            if (!level.f_46443_) {
                // EmoteTicks counts down only while the key exists. On the tick it reaches 0,
                // ActiveEmote is cleared, and afterwards the counter stays at 0.
                if (tag.m_128441_("EmoteTicks")) { int emoteTicks = tag.m_128451_("EmoteTicks"); if (emoteTicks > 0) { emoteTicks--; tag.m_128405_("EmoteTicks", emoteTicks); if (emoteTicks == 0) tag.m_128359_("ActiveEmote", ""); } }

                // Cooldowns stop at 0 and never go negative; shootActiveHand refuses to fire while
                // MainCooldown is above 0.
                int blueCD = tag.m_128451_("BlueCooldown"); if (blueCD > 0) tag.m_128405_("BlueCooldown", blueCD - 1);
                int mainCD = tag.m_128451_("MainCooldown"); if (mainCD > 0) tag.m_128405_("MainCooldown", mainCD - 1);
                int orangeCD = tag.m_128451_("OrangeCooldown"); if (orangeCD > 0) tag.m_128405_("OrangeCooldown", orangeCD - 1);

                boolean hasGlowby = tag.m_128471_("HasGlowby");
                boolean wasGlowbyPresent = tag.m_128471_("GlowbyWasPresent");
                long insertTime = tag.m_128454_("GlowbyInsertTime");

                // A fresh insertion is detected as HasGlowby true while GlowbyWasPresent is false,
                // or while GlowbyInsertTime is zero. It restamps the insert time, re-arms the boot
                // sound and turns both lights off.
                if (hasGlowby && (!wasGlowbyPresent || insertTime == 0)) {
                    insertTime = level.m_46467_();
                    tag.m_128356_("GlowbyInsertTime", insertTime);
                    tag.m_128379_("BootSoundPlayed", false);
                    tag.m_128379_("FlashlightOn", false);
                    tag.m_128379_("UVLightOn", false);
                }
                tag.m_128379_("GlowbyWasPresent", hasGlowby);

                if (hasGlowby) {
                    long bootElapsed = level.m_46467_() - insertTime;
                    // The boot sound plays once, on the first tick at least 32 game-time units
                    // after insertion, and BootSoundPlayed blocks repeats until the next
                    // insertion.
                    if (bootElapsed >= 32 && !tag.m_128471_("BootSoundPlayed")) {
                        tag.m_128379_("BootSoundPlayed", true);
                        if (!level.f_46443_ && entity instanceof Player p) level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), ModSounds.GLOWBY_BOOT.get(), SoundSource.PLAYERS, 1.0f, 1.0f);
                    }
                }

                int reloadTimer = tag.m_128451_("ReloadTimer");
                // The swap happens on the tick the timer drops to 10, ten ticks after startReload.
                // The timer then keeps counting to 0, so startReload stays blocked for the rest. A
                // TargetSwapIndex key, if present, picks a 1-based spare and is removed; otherwise
                // the hands cycle in ReloadDir's direction.
                if (reloadTimer > 0) { reloadTimer--; tag.m_128405_("ReloadTimer", reloadTimer); if (reloadTimer == 10) { if (tag.m_128441_("TargetSwapIndex")) { swapToSpecificHand(stack, tag.m_128451_("TargetSwapIndex")); tag.m_128473_("TargetSwapIndex"); } else { cycleHands(stack); } } }

                // DangerNear is refreshed every tenth tick from Enemy mobs inside the player's box
                // grown by 2, skipping those for which m_21224_ is true. Between checks, and while
                // no glowby is installed, it keeps its last value.
                if (tag.m_128471_("HasGlowby") && entity.f_19797_ % 10 == 0) {
                    boolean foundDanger = false; List<Mob> mobs = level.m_45976_(Mob.class, player.m_20191_().m_82400_(2.0));
                    for (Mob mob : mobs) { if (mob instanceof Enemy && !mob.m_21224_()) { foundDanger = true; break; } }
                    tag.m_128379_("DangerNear", foundDanger);
                }
                if (tag.m_128471_("HasGlowby")) {
                    // LowHealth turns on when health reads below 3.0 and stamps LowHealthStartTime
                    // only on that transition; at 3.0 or above it turns off.
                    if (player.m_21223_() < 3.0f) { if (!tag.m_128471_("LowHealth")) { tag.m_128379_("LowHealth", true); tag.m_128356_("LowHealthStartTime", level.m_46467_()); } } else tag.m_128379_("LowHealth", false);
                }

                // 检测附近的 UV 秘密方块
                if (tag.m_128471_("HasGlowby") && !tag.m_128471_("UVLightOn")) {
                    long currentTime = level.m_46467_();
                    long lastSecretTime = tag.m_128454_("SecretMarkerTime");

                    // After a find, scanning pauses until more than 40 game-time units have
                    // passed. Without a find it runs every tick over the 27 positions of the 3x3x3
                    // cube centred on the player.
                    if (currentTime - lastSecretTime > 40) {
                        BlockPos playerPos = player.m_20183_();
                        boolean foundSecret = false;

                        Iterable<BlockPos> checkArea = BlockPos.m_121940_(
                                playerPos.m_7918_(-1, -1, -1),
                                playerPos.m_7918_(1, 1, 1)
                        );

                        for (BlockPos pos : checkArea) {
                            String blockName = level.m_8055_(pos).m_60734_().m_7705_();
                            // Blocks are matched by substring of their description id, so any id
                            // containing either text counts.
                            if (blockName.contains("uv_secret_block") || blockName.contains("uv_marker")) {
                                foundSecret = true;
                                break;
                            }
                        }

                        if (foundSecret) {
                            tag.m_128356_("SecretMarkerTime", currentTime);
                            level.m_5594_(null, player.m_20183_(), ModSounds.GLOWBY_SECRET_FOUND.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                    }
                }

                // The run-out sound plays on the tick GreenChargeTime goes from 1 to 0, and
                // HasGreenCharge is cleared on the following tick, when the time reads 0.
                if (tag.m_128471_("HasGreenCharge")) { int chargeTime = tag.m_128451_("GreenChargeTime"); if (chargeTime > 0) { tag.m_128405_("GreenChargeTime", chargeTime - 1); if (chargeTime == 1) level.m_5594_(null, player.m_20183_(), ModSounds.POWER_RUN_OUT.get(), SoundSource.PLAYERS, 1.0F, 1.0F); } else tag.m_128379_("HasGreenCharge", false); }
                // Yellow charge counts down the same way. On the tick the time goes from 1 to 0,
                // the sound for FIRE, ICE or ELECTRIC plays and the type is set to NONE in that
                // same tick; any other type is reset silently.
                if (tag.m_128441_("YellowChargeType") && !tag.m_128461_("YellowChargeType").equals("NONE")) { int chargeTime = tag.m_128451_("YellowChargeTime"); if (chargeTime > 0) { tag.m_128405_("YellowChargeTime", chargeTime - 1); if (chargeTime == 1) { String yType = tag.m_128461_("YellowChargeType"); if (yType.equals("FIRE")) level.m_5594_(null, player.m_20183_(), ModSounds.YELLOW_FIRE_OUT.get(), SoundSource.PLAYERS, 1.0F, 1.0F); else if (yType.equals("ICE")) level.m_5594_(null, player.m_20183_(), ModSounds.YELLOW_ICE_OUT.get(), SoundSource.PLAYERS, 1.0F, 1.0F); else if (yType.equals("ELECTRIC")) level.m_5594_(null, player.m_20183_(), ModSounds.YELLOW_ELEC_OUT.get(), SoundSource.PLAYERS, 1.0F, 1.0F); tag.m_128359_("YellowChargeType", "NONE"); } } else tag.m_128359_("YellowChargeType", "NONE"); }
                // UV light cannot stay on without a glowby and is switched off, with a sound, as
                // soon as HasGlowby is false.
                if (!tag.m_128471_("HasGlowby") && tag.m_128471_("UVLightOn")) { tag.m_128379_("UVLightOn", false); level.m_5594_(null, player.m_20183_(), SoundEvents.f_12490_.get(), SoundSource.PLAYERS, 0.5f, 0.8f); }

                // 光照逻辑处理
                boolean isFlashlightOn = tag.m_128471_("FlashlightOn") && isSelected;
                // Both lights count only while the pack is the selected item; otherwise control
                // falls to the removal branch below.
                boolean isUVOn = tag.m_128471_("UVLightOn") && isSelected;
                boolean needsLight = isFlashlightOn || isUVOn;

                if (needsLight) {
                    Vec3 eyePos = player.m_146892_();
                    Vec3 lookVec = player.m_20154_();
                    // Casts a ray 12 blocks from the eyes along the look vector, against block
                    // outlines and ignoring fluids.
                    Vec3 endPos = eyePos.m_82520_(lookVec.f_82479_ * 12, lookVec.f_82480_ * 12, lookVec.f_82481_ * 12);
                    BlockHitResult hit = level.m_45547_(new ClipContext(eyePos, endPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));

                    // On a block hit, the light goes in the neighbouring position on the hit face,
                    // in front of the surface rather than inside it. On a miss, it goes in the
                    // block containing the ray's end point.
                    BlockPos targetPos = hit.m_6662_() == HitResult.Type.BLOCK ? hit.m_82425_().m_121945_(hit.m_82434_()) : BlockPos.m_274446_(endPos);
                    // Nothing changes when targetPos fails m_46749_, or when it is neither air, an
                    // f_49990_ block whose fluid passes m_76170_, nor an existing
                    // Blocks.f_152480_. In those cases any previous light stays where it was.
                    if (level.m_46749_(targetPos)) {
                        BlockState targetState = level.m_8055_(targetPos);
                        boolean isAir = targetState.m_60795_();
                        boolean isWater = targetState.m_60713_(Blocks.f_49990_) && targetState.m_60819_().m_76170_();
                        boolean isAlreadyLight = targetState.m_60713_(Blocks.f_152480_);

                        if (isAir || isWater || isAlreadyLight) {
                            // LightX, LightY and LightZ are only meaningful while HasLight is
                            // true.
                            BlockPos oldPos = new BlockPos(tag.m_128451_("LightX"), tag.m_128451_("LightY"), tag.m_128451_("LightZ"));

                            // 计算当前应该使用的光照等级
                            // Flashlight (强) = 12, UVLight (暗) = 8
                            int currentLightLevel = isFlashlightOn ? 12 : 8;
                            // A missing LastLightLevel reads as -1, so the first placement always
                            // counts as a mode change.
                            int lastLightLevel = tag.m_128441_("LastLightLevel") ? tag.m_128451_("LastLightLevel") : -1;

                            // 如果位置改变了，或者光照模式改变了（例如从闪光灯切换到紫光），需要刷新方块
                            boolean positionChanged = !oldPos.equals(targetPos);
                            boolean modeChanged = currentLightLevel != lastLightLevel;

                            // The block is only rewritten on a move, a level change or when no
                            // light is recorded, so a steady beam does not set a block every tick.
                            if (positionChanged || modeChanged || !tag.m_128471_("HasLight")) {
                                // 如果位置变了，清理旧位置
                                if (tag.m_128471_("HasLight") && positionChanged) {
                                    BlockState oldState = level.m_8055_(oldPos);
                                    // The old position is only cleared if it still holds
                                    // Blocks.f_152480_, leaving any block placed there since
                                    // untouched. A light carrying f_61362_ true turns back into
                                    // f_49990_; any other is removed.
                                    if (oldState.m_60713_(Blocks.f_152480_)) {
                                        if (oldState.m_61138_(BlockStateProperties.f_61362_) && oldState.m_61143_(BlockStateProperties.f_61362_))
                                            level.m_7731_(oldPos, Blocks.f_49990_.m_49966_(), 3);
                                        else level.m_7471_(oldPos, false);
                                    }
                                }

                                // 放置或更新当前位置的光源
                                BlockState lightState = Blocks.f_152480_.m_49966_().m_61124_(BlockStateProperties.f_61422_, currentLightLevel);

                                // f_61362_ is set on the new light when it replaces f_49990_ or a
                                // light that already had it. This is what lets the removal paths
                                // put f_49990_ back later.
                                if (isWater || (isAlreadyLight && targetState.m_61138_(BlockStateProperties.f_61362_) && targetState.m_61143_(BlockStateProperties.f_61362_))) {
                                    lightState = lightState.m_61124_(BlockStateProperties.f_61362_, true);
                                }

                                level.m_7731_(targetPos, lightState, 3);
                                // Position and level are recorded right after placing, so the next
                                // tick can compare against them and a later tick can remove the
                                // block.
                                tag.m_128405_("LightX", targetPos.m_123341_()); tag.m_128405_("LightY", targetPos.m_123342_()); tag.m_128405_("LightZ", targetPos.m_123343_());
                                tag.m_128405_("LastLightLevel", currentLightLevel); // 记录当前光照等级
                                tag.m_128379_("HasLight", true);
                            }
                        }
                    }
                } else if (tag.m_128471_("HasLight")) {
                    // Removal when no light is wanted uses the same rule as a move. HasLight is
                    // cleared even when the recorded block no longer holds a light.
                    BlockPos oldPos = new BlockPos(tag.m_128451_("LightX"), tag.m_128451_("LightY"), tag.m_128451_("LightZ"));
                    BlockState oldState = level.m_8055_(oldPos);
                    if (oldState.m_60713_(Blocks.f_152480_)) {
                        if (oldState.m_61138_(BlockStateProperties.f_61362_) && oldState.m_61143_(BlockStateProperties.f_61362_)) level.m_7731_(oldPos, Blocks.f_49990_.m_49966_(), 3);
                        else level.m_7471_(oldPos, false);
                    }
                    tag.m_128379_("HasLight", false);
                }

                // Both run only in the f_46443_ false branch; handleCrouchAnim relies on this
                // because it casts the level to ServerLevel.
                handleOrangeAmmo(tag, stack, isSelected, level, player);
                handleCrouchAnim(tag, stack, player, level);
            }
        }
    }

    /**
     * Refills orange ammo only while the active right hand is ORANGE, one round per 60 ticks up to
     * 5; a missing OrangeAmmo key is set to 5. Example: ammo 3 with OrangeRegenTimer 59 becomes
     * ammo 4 with timer 0, and the chime plays only for the round that reaches 5 while selected.
     */
    private void handleOrangeAmmo(CompoundTag tag, ItemStack stack, boolean isSelected, Level level, Player player) {
        if (getCurrentColor(stack) == HandColor.ORANGE) {
            int currentAmmo = tag.m_128451_("OrangeAmmo");
            if (!tag.m_128441_("OrangeAmmo")) tag.m_128405_("OrangeAmmo", 5);
            if (currentAmmo < 5) { int regenTimer = tag.m_128451_("OrangeRegenTimer") + 1; if (regenTimer >= 60) { tag.m_128405_("OrangeAmmo", currentAmmo + 1); tag.m_128405_("OrangeRegenTimer", 0); if (isSelected && currentAmmo + 1 == 5) level.m_5594_(null, player.m_20183_(), SoundEvents.f_11871_, SoundSource.PLAYERS, 0.3F, 2.0F); } else tag.m_128405_("OrangeRegenTimer", regenTimer); }
        }
    }

    /**
     * Plays fire_ground once, on the tick the player goes from crouching to not crouching;
     * WasCrouching is only written when the state changes.
     */
    private void handleCrouchAnim(CompoundTag tag, ItemStack stack, Player player, Level level) {
        boolean isCrouching = player.m_6047_();
        boolean wasCrouching = tag.m_128471_("WasCrouching");
        if (wasCrouching && !isCrouching) {
            // The cast needs a ServerLevel, so this method must only be called from the server
            // branch of m_6883_.
            long id = GeoItem.getOrAssignId(stack, (ServerLevel) level);
            triggerAnim(player, id, "fx_controller", "fire_ground");
        }
        if (wasCrouching != isCrouching) tag.m_128379_("WasCrouching", isCrouching);
    }

    /**
     * Always adds the left-slot status line. With an active right hand, it also adds the orange
     * ammo count when that hand's code is §6, and the charge type when the hand is YELLOW and
     * FIRE, ICE or ELECTRIC is stored.
     */
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
        super.m_7373_(stack, level, tooltip, flag);
        CompoundTag tag = stack.m_41784_();
        if (tag.m_128441_("LeftHandSlot")) tooltip.add(Component.m_237113_("§9[Left]: Installed")); else tooltip.add(Component.m_237113_("§7[Left]: Empty"));
        if (tag.m_128441_("RightHandSlot")) {
            ItemStack right = ItemStack.m_41712_(tag.m_128469_("RightHandSlot"));
            if (getColorCode(right).equals("§6")) tooltip.add(Component.m_237113_("§6 Ammo: " + tag.m_128451_("OrangeAmmo") + "/5"));

            // 黄色能量显示
            if (getCurrentColor(stack) == HandColor.YELLOW && tag.m_128441_("YellowChargeType")) {
                String yType = tag.m_128461_("YellowChargeType");
                if (yType.equals("FIRE")) tooltip.add(Component.m_237113_("§c Charge: Fire"));
                else if (yType.equals("ICE")) tooltip.add(Component.m_237113_("§b Charge: Ice"));
                else if (yType.equals("ELECTRIC")) tooltip.add(Component.m_237113_("§e Charge: Electric"));
            }
        }
    }
    /**
     * Maps a hand's color to a formatting code. GREEN and LIMON share §a, and a stack that is not
     * a HandItem gets §f.
     */
    private String getColorCode(ItemStack stack) {
        if (stack.m_41720_() instanceof HandItem h) {
            switch (h.getColor()) {
                case RED: return "§c"; case GREEN: return "§a"; case PURPLE: return "§5"; case ORANGE: return "§6"; case BLUE: return "§9"; case YELLOW: return "§e"; case GRAY: return "§8"; case OMNI: return "§b"; case LIMON: return "§a";
            }
        }
        return "§f";
    }

    /**
     * Falls back to RED when RightHandSlot is absent or holds something other than a HandItem, so
     * such a slot behaves as a red hand everywhere this is used.
     */
    public HandColor getCurrentColor(ItemStack stack) {
        CompoundTag tag = stack.m_41784_();
        if (!tag.m_128441_("RightHandSlot")) return HandColor.RED;
        ItemStack rightHandStack = ItemStack.m_41712_(tag.m_128469_("RightHandSlot"));
        if (rightHandStack.m_41720_() instanceof HandItem handItem) return handItem.getColor();
        return HandColor.RED;
    }

    /**
     * Returns true when any HandProjectileEntity within 64 blocks of the entity's box has this
     * entity as its m_19749_ and is false for m_213877_; a null entity gives false. Ownership is
     * compared by reference.
     */
    public boolean isAnyHandActive(LivingEntity player) {
        if (player == null) return false;
        Level level = player.m_9236_();
        AABB searchArea = player.m_20191_().m_82400_(64.0D);
        List<HandProjectileEntity> hands = level.m_45976_(HandProjectileEntity.class, searchArea);
        for (HandProjectileEntity h : hands) { if (h.m_19749_() == player && !h.m_213877_()) return true; }
        return false;
    }

    /**
     * Flags live under the hand type name plus _Active, for example BLUE_Active, and a missing key
     * reads as false.
     */
    public void setHandStatus(ItemStack stack, HandProjectileEntity.HandType type, boolean isActive) { stack.m_41784_().m_128379_(type.name() + "_Active", isActive); }
    public boolean getHandStatus(ItemStack stack, HandProjectileEntity.HandType type) { return stack.m_41784_().m_128471_(type.name() + "_Active"); }

    /**
     * Clears the _Active flag of each hand type that is marked but has no matching projectile of
     * this player within 64 blocks. Without it, a flag left true would keep shootActiveHand
     * refusing that type indefinitely.
     */
    private void validateHands(ItemStack stack, Level level, Player player) {
        if (level.f_46443_) return;
        AABB searchArea = player.m_20191_().m_82400_(64.0D);
        HandProjectileEntity.HandType[] types = HandProjectileEntity.HandType.values();
        // A single entity query serves every type; each flagged type is then matched against this
        // list.
        List<HandProjectileEntity> hands = level.m_6443_(HandProjectileEntity.class, searchArea, p -> p.m_19749_() == player && !p.m_213877_());

        for (HandProjectileEntity.HandType type : types) {
            if (getHandStatus(stack, type)) {
                boolean found = false;
                for (HandProjectileEntity hand : hands) { if (hand.getHandType() == type) { found = true; break; } }
                if (!found) setHandStatus(stack, type, false);
            }
        }
    }

    /**
     * The re-equip animation plays only when the item itself changes, so the tag rewrites made
     * every tick do not restart it.
     */
    @Override
    public boolean shouldCauseReequipAnimation(@NotNull ItemStack oldStack, @NotNull ItemStack newStack, boolean slotChanged) { return oldStack.m_41720_() != newStack.m_41720_(); }

    @Override
    public boolean onEntitySwing(@NotNull ItemStack stack, @NotNull LivingEntity entity) { return true; }

    @Override public AnimatableInstanceCache getAnimatableInstanceCache() { return cache; }
    @Override public int m_8105_(@NotNull ItemStack stack) { return 72000; }
    @Override public @NotNull UseAnim m_6164_(@NotNull ItemStack stack) { return UseAnim.NONE; }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The renderer is built on first request and then reused, and every hand uses
        // GrabPackPose.GRABPACK_POSE.
        consumer.accept(new IClientItemExtensions() { private GrabPackRenderer renderer; @Override public BlockEntityWithoutLevelRenderer getCustomRenderer() { if (renderer == null) renderer = new GrabPackRenderer(); return renderer; } @Override public HumanoidModel.ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) { return GrabPackPose.GRABPACK_POSE; } });
    }

    @Override
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        // Only this controller runs continuously, driven by idlePredicate. The others stop by
        // default and play only when triggerAnim names one of their triggerable animations. The
        // number is the transition length in ticks.
        controllers.add(new AnimationController<>(this, "controller", 5, this::idlePredicate));
        controllers.add(new AnimationController<>(this, "fx_controller", 0, state -> PlayState.STOP).triggerableAnim("fire_ground", RawAnimation.begin().thenPlay("Ground")));
        controllers.add(new AnimationController<>(this, "reload_controller", 0, state -> PlayState.STOP).triggerableAnim("reload", RawAnimation.begin().thenPlay("reload")));
        controllers.add(new AnimationController<>(this, "flashlight_controller", 0, state -> PlayState.STOP).triggerableAnim("on", RawAnimation.begin().thenPlay("flashlight")).triggerableAnim("off", RawAnimation.begin().thenPlay("flashlight_off")));
        controllers.add(new AnimationController<>(this, "left_hand_controller", 1, state -> PlayState.STOP).triggerableAnim("shoot_blue", RawAnimation.begin().thenPlay("blue")).triggerableAnim("back_blue", RawAnimation.begin().thenPlay("back_blue")));
        controllers.add(new AnimationController<>(this, "right_hand_controller", 1, state -> PlayState.STOP).triggerableAnim("shoot_red", RawAnimation.begin().thenPlay("red")).triggerableAnim("shoot_orange", RawAnimation.begin().thenPlay("hit")).triggerableAnim("back_red", RawAnimation.begin().thenPlay("back_red")));
        controllers.add(new AnimationController<>(this, "emote_controller", 5, state -> PlayState.STOP).triggerableAnim("Like", RawAnimation.begin().thenPlay("Like")).triggerableAnim("Dislike", RawAnimation.begin().thenPlay("Dislike")).triggerableAnim("Pray", RawAnimation.begin().thenPlay("Pray")).triggerableAnim("Hello", RawAnimation.begin().thenPlay("Hello")).triggerableAnim("Spin", RawAnimation.begin().thenPlay("Spin")));
    }

    /**
     * Loops idle normally, or a keep_ animation named by LemonSource while HasLemon is set. An
     * empty source gives keep_omni for an OMNI hand and keep_blue otherwise; an unlisted source
     * keeps idle.
     */
    private PlayState idlePredicate(AnimationState<GrabPackItem> event) {
        ItemStack stack = event.getData(DataTickets.ITEMSTACK); String animationName = "idle";
        if (stack != null && stack.m_41782_() && stack.m_41783_().m_128471_("HasLemon")) {
            String source = stack.m_41783_().m_128461_("LemonSource");
            if (source.equals("BLUE")) animationName = "keep_blue"; else if (source.equals("RED")) animationName = "keep_red"; else if (source.equals("PURPLE")) animationName = "keep_purple"; else if (source.equals("GREEN")) animationName = "keep_green"; else if (source.equals("YELLOW")) animationName = "keep_yellow"; else if (source.equals("GRAY")) animationName = "keep_gray"; else if (source.equals("OMNI")) animationName = "keep_omni"; else if (source.isEmpty()) { if (getCurrentColor(stack) == HandColor.OMNI) animationName = "keep_omni"; else animationName = "keep_blue"; }
        }
        event.getController().setAnimation(RawAnimation.begin().thenLoop(animationName)); return PlayState.CONTINUE;
    }

    /**
     * Returns early with different result holders for a player passing m_5833_ and for the off
     * hand. With a GRAY hand active, a use recalls an outgoing gray hand instead of firing a new
     * one.
     */
    @Override
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level level, @NotNull Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (player.m_5833_()) return InteractionResultHolder.m_19100_(stack);
        if (hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.m_19098_(stack);
        if (getCurrentColor(stack) == HandColor.GRAY) {
            boolean handExists = false; List<HandProjectileEntity> hands = level.m_45976_(HandProjectileEntity.class, player.m_20191_().m_82400_(64.0D));
            // When f_46443_ is true, any non-returning gray hand in range counts. Otherwise
            // ownership is checked by UUID, startReturning is called, and the loop stops at the
            // first match.
            for (HandProjectileEntity h : hands) { if (h.getHandType() == HandProjectileEntity.HandType.GRAY && !h.isReturning) { if (level.f_46443_ || (h.m_19749_() != null && h.m_19749_().m_20148_().equals(player.m_20148_()))) { handExists = true; if (!level.f_46443_) h.startReturning(); break; } } }
            if (handExists) return InteractionResultHolder.m_19096_(stack);
        }
        shootActiveHand(level, player, stack);
        return InteractionResultHolder.m_19096_(stack);
    }

    /**
     * Throws a ThrownLemonEntity when the player carries a lemon item or the abilities flag
     * f_35937_ is set. Otherwise it plays a failure sound and leaves MainCooldown untouched.
     */
    private void shootLimon(Level level, Player player, ItemStack grabPack) {
        CompoundTag tag = grabPack.m_41784_(); Level pLevel = player.m_9236_();
        boolean hasAmmo = player.m_150110_().f_35937_ || player.m_150109_().m_36063_(ModBlocks.LEMON.get().m_5456_().m_7968_());
        if (!hasAmmo) { pLevel.m_5594_(null, player.m_20183_(), SoundEvents.f_11797_, SoundSource.PLAYERS, 1.0F, 2.0F); return; }
        if (!pLevel.f_46443_) {
            // The lemon starts 0.5 blocks ahead along the look vector, from a point 1.0 above the
            // position when m_6047_ is true and 1.2 otherwise.
            Vec3 lookVec = player.m_20154_(); double chestHeight = player.m_6047_() ? 1.0D : 1.2D; Vec3 chestPos = player.m_20182_().m_82520_(0, chestHeight, 0);
            ThrownLemonEntity lemon = new ThrownLemonEntity(pLevel, player); lemon.m_6034_(chestPos.f_82479_ + lookVec.f_82479_ * 0.5D, chestPos.f_82480_ + lookVec.f_82480_ * 0.5D, chestPos.f_82481_ + lookVec.f_82481_ * 0.5D); lemon.m_6686_(lookVec.f_82479_, lookVec.f_82480_, lookVec.f_82481_, 2.0F, 1.0F); pLevel.m_7967_(lemon);
            // Exactly one lemon is taken, from the first inventory slot holding one, scanning from
            // index 0.
            if (!player.m_150110_().f_35937_) { for (int i = 0; i < player.m_150109_().m_6643_(); i++) { ItemStack invStack = player.m_150109_().m_8020_(i); if (invStack.m_41720_() == ModBlocks.LEMON.get().m_5456_()) { invStack.m_41774_(1); break; } } }
            // A throw sets a MainCooldown of 5, against 20 for a fired hand.
            tag.m_128405_("MainCooldown", 5); pLevel.m_5594_(null, player.m_20183_(), ModSounds.LIMON_SHOOT.get(), SoundSource.PLAYERS, 1.0F, 1.5F);
        }
    }

    /**
     * The guards, the active flag and recoil run wherever this is called. The projectile,
     * cooldown, sound and animation are only produced when f_46443_ is false and the level is a
     * ServerLevel. A type already flagged active cannot fire again until its flag is cleared.
     */
    public void shootActiveHand(Level level, Player player, ItemStack grabPack) {
        CompoundTag tag = grabPack.m_41784_();
        if (player.m_5833_()) return;
        if (!tag.m_128441_("RightHandSlot")) return;
        if (tag.m_128451_("MainCooldown") > 0) return;

        HandColor currentColor = getCurrentColor(grabPack);
        if (currentColor == HandColor.LIMON) { shootLimon(level, player, grabPack); return; }

        // The hand type is the enum constant sharing the color's name; a color with no such
        // constant falls back to RED.
        HandProjectileEntity.HandType type = HandProjectileEntity.HandType.RED; try { type = HandProjectileEntity.HandType.valueOf(currentColor.name()); } catch (Exception ignored) {}
        if (getHandStatus(grabPack, type)) return;
        setHandStatus(grabPack, type, true);

        // BLUE sets Recoil_Bone32 and every other color sets Recoil_Bone7; both decay over five
        // ticks in m_6883_.
        if (currentColor == HandColor.BLUE) tag.m_128405_("Recoil_Bone32", 5); else tag.m_128405_("Recoil_Bone7", 5);

        if (!level.f_46443_ && level instanceof ServerLevel serverLevel) {
            HandProjectileEntity handProjectile = new HandProjectileEntity(level, player); handProjectile.setHandType(type);
            // The projectile spawns half a block ahead along the look vector, 0.2 below the
            // m_20188_ height, and moves at 1.5 times the look vector.
            Vec3 lookVec = player.m_20154_(); double spawnX = player.m_20185_() + lookVec.f_82479_ * 0.5; double spawnY = player.m_20188_() - 0.2 + lookVec.f_82480_ * 0.5; double spawnZ = player.m_20189_() + lookVec.f_82481_ * 0.5;
            handProjectile.m_6034_(spawnX, spawnY, spawnZ); handProjectile.m_20334_(lookVec.f_82479_ * 1.5, lookVec.f_82480_ * 1.5, lookVec.f_82481_ * 1.5);
            // Angles are in degrees. Example: looking along +Z (0,0,1), atan2(1,0) is 90, so yaw
            // is 0 and pitch is 0. Looking straight up (0,1,0), the horizontal length is 0, so
            // pitch is -90.
            double horizontalLength = Math.sqrt(lookVec.f_82479_ * lookVec.f_82479_ + lookVec.f_82481_ * lookVec.f_82481_); float yaw = (float) (Math.atan2(lookVec.f_82481_, lookVec.f_82479_) * (180 / Math.PI)) - 90.0F; float pitch = (float) -(Math.atan2(lookVec.f_82480_, horizontalLength) * (180 / Math.PI));
            // The same angles go to the entity's rotation and to setLockedRotation before the
            // entity is added.
            handProjectile.m_146922_(yaw); handProjectile.m_146926_(pitch); handProjectile.setLockedRotation(yaw, pitch); level.m_7967_(handProjectile);
            tag.m_128405_("MainCooldown", 20);
            long id = GeoItem.getOrAssignId(grabPack, serverLevel);
            // BLUE animates the left-hand controller; ORANGE and every other color use the
            // right-hand controller, with shoot_orange or shoot_red.
            if (currentColor == HandColor.BLUE) { level.m_5594_(null, player.m_20183_(), ModSounds.GRABPACK_SHOOT.get(), SoundSource.PLAYERS, 1.0F, 1.0F); triggerAnim(player, id, "left_hand_controller", "shoot_blue"); }
            else if (currentColor == HandColor.ORANGE) { level.m_5594_(null, player.m_20183_(), ModSounds.ORANGE_SHOOT.get(), SoundSource.PLAYERS, 1.0F, 1.0F); triggerAnim(player, id, "right_hand_controller", "shoot_orange"); }
            else { level.m_5594_(null, player.m_20183_(), ModSounds.GRABPACK_SHOOT.get(), SoundSource.PLAYERS, 1.0F, 1.0F); triggerAnim(player, id, "right_hand_controller", "shoot_red"); }
        }
    }
}
