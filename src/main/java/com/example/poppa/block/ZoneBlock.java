/*
 * Provides an invisible zone block whose effect on a player depends on its ZoneType. In m_7892_,
 * DEATH and RED_SMOKE hurt the player, CHECKPOINT moves a ServerPlayer's respawn point, and NOGRAB
 * writes a timestamp into persistent data. RED_SMOKE also sets ClientEvents.redSmokeTicks on the
 * client side. The shape from m_5940_ is full only for players passing the m_7500_ check or
 * holding any ZoneBlock item, so zones can be reached while editing and are otherwise
 * untargetable. Use with m_6144_ held records the position in ClientEvents.editingZonePos, and
 * every placed block gets a ZoneBlockEntity.
 */
package com.example.poppa.block;

import com.example.poppa.block.entity.ZoneBlockEntity;
import com.example.poppa.client.ClientEvents;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class ZoneBlock extends Block implements EntityBlock {
    /**
     * Fixed at construction; each zone kind needs its own ZoneBlock instance.
     */
    private final ZoneType type;

    public ZoneBlock(ZoneType type, BlockBehaviour.Properties properties) {
        // Both builder calls are applied to whatever properties the caller passes, so every zone
        // type gets them.
        super(properties.m_60910_().m_60955_());
        this.type = type;
    }

    public ZoneType getType() { return type; }

    /**
     * Returns the same shape that m_5940_ falls back to for other players.
     */
    @Override
    public VoxelShape m_5939_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) { return Shapes.m_83040_(); }
    @Override public RenderShape m_7514_(BlockState state) { return RenderShape.INVISIBLE; }
    @Override public void m_7892_(BlockState s, Level l, BlockPos p, Entity e) {
        // Non-player entities are ignored by every zone type.
        if (e instanceof Player player) {
            if (type == ZoneType.DEATH) {
                // The 1000 damage is applied only on the side where f_46443_ is false, and only to
                // players failing both the m_7500_ and m_5833_ checks.
                if (!l.f_46443_ && !player.m_7500_() && !player.m_5833_()) player.m_6469_(l.m_269111_().m_269341_(), 1000f);
            } else if (type == ZoneType.CHECKPOINT) {
                if (!l.f_46443_ && player instanceof ServerPlayer sp) {
                    BlockPos spawn = sp.m_8961_();
                    // m_123331_ is compared against 6 * 6, so this is a squared distance. For
                    // example, a spawn 5 blocks away gives 25, which is not above 36, so no new
                    // checkpoint is set; a missing spawn always counts as new.
                    boolean isNewCheckpoint = (spawn == null || spawn.m_123331_(p) > 6 * 6);

                    if (isNewCheckpoint) {
                        long lastTime = sp.getPersistentData().m_128454_("LastCheckpointTime");
                        // A 20-tick cooldown, tracked per player, stops standing in the zone from
                        // resetting the spawn every tick. With a stored time of 985 at game time
                        // 1000, the gap is 15 and nothing happens; at 1006 the gap is 21 and the
                        // checkpoint is taken.
                        if (l.m_46467_() - lastTime > 20) {
                            sp.m_9158_(sp.m_9236_().m_46472_(), p, sp.m_146908_(), true, false);
                            sp.m_5661_(net.minecraft.network.chat.Component.m_237115_("message.poppa.checkpoint").m_130940_(net.minecraft.ChatFormatting.GREEN), true);
                            l.m_5594_(null, p, SoundEvents.f_12275_, SoundSource.PLAYERS, 0.5f, 1.0f);
                            // Stored only after a successful checkpoint, so a blocked attempt does
                            // not push the cooldown forward.
                            sp.getPersistentData().m_128356_("LastCheckpointTime", l.m_46467_());
                        }
                    }
                }
            } else if (type == ZoneType.RED_SMOKE) {
                if (l.f_46443_) {
                    // Refreshed to 10 on each contact, so the client counter keeps running while
                    // the player stays inside and runs out after leaving.
                    ClientEvents.redSmokeTicks = 10;
                } else {
                    if (!player.m_7500_() && !player.m_5833_()) player.m_6469_(l.m_269111_().m_269425_(), 1.0f);
                }
            } else {
                // Stores a future tick, the current time plus 10, so the mark stays ahead of the
                // clock for 10 ticks after the last contact.
                if (type == ZoneType.NOGRAB) player.getPersistentData().m_128356_("NoGrabTime", l.m_46467_() + 10);
            }
        }
    }

    @Override
    public VoxelShape m_5940_(BlockState s, BlockGetter l, BlockPos p, CollisionContext c) {
        if (c instanceof EntityCollisionContext ec && ec.m_193113_() instanceof Player player) {
            // Counts any ZoneBlock item, whatever its type, so holding one zone kind makes every
            // zone kind selectable.
            boolean holdingZone = player.m_21205_().m_41720_() instanceof BlockItem bi && bi.m_40614_() instanceof ZoneBlock;
            if (player.m_7500_() || holdingZone) return Shapes.m_83144_();
        }
        return Shapes.m_83040_();
    }
    @Override public boolean m_7420_(BlockState s, BlockGetter l, BlockPos p) { return true; }
    @Override public int m_7753_(BlockState s, BlockGetter l, BlockPos p) { return 0; }
    @Override public float m_7749_(BlockState s, BlockGetter l, BlockPos p) { return 1.0f; }

    @Override
    public InteractionResult m_6227_(BlockState s, Level l, BlockPos p, Player player, InteractionHand h, BlockHitResult r) {
        if (player.m_6144_()) {
            // Only the client stores the edit position and shows the message, but both sides
            // return SUCCESS so the use is consumed.
            if (l.f_46443_) { ClientEvents.editingZonePos = p; player.m_5661_(net.minecraft.network.chat.Component.m_237115_("message.poppa.zone_start").m_130940_(net.minecraft.ChatFormatting.AQUA), true); }
            return InteractionResult.SUCCESS;
        }
        // PASS leaves the interaction to other handlers when m_6144_ is false.
        return InteractionResult.PASS;
    }

    @Nullable
    @Override public BlockEntity m_142194_(BlockPos p, BlockState s) { return new ZoneBlockEntity(p, s); }
}
