// Stand-in for Minecraft 1.20.1's ServerLevel: the server's level over the world's store, and the server half of a game tick.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {
    /** A server level over a new, empty world. */
    public ServerLevel() {
        super(false);
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> list = new ArrayList<>();
        for (Player player : this.players) {
            if (player instanceof ServerPlayer serverPlayer) list.add(serverPlayer);
        }
        return list;
    }

    /**
     * The world's part of a server tick: game time advances; scheduled block ticks that are due run; every entity but
     * the players ticks and the removed ones leave; every block entity's ticker ({@code getTicker}) runs; then each
     * entity (players included) touches the blocks its box overlaps ({@code entityInside}).
     */
    public void tick() {
        this.data.gameTime++;
        this.runScheduledTicks();
        for (Entity entity : new ArrayList<>(this.data.entities.values())) {
            if (!entity.m_213877_()) entity.m_8119_();
        }
        this.data.entities.values().removeIf(Entity::m_213877_);
        for (BlockEntity blockEntity : this.blockEntities()) this.tickBlockEntity(blockEntity);
        for (Entity entity : this.entities()) this.checkInsideBlocks(entity);
        this.data.entities.values().removeIf(Entity::m_213877_);
    }

    private void runScheduledTicks() {
        List<ScheduledTick> due = new ArrayList<>();
        for (Iterator<ScheduledTick> it = this.data.scheduledTicks.iterator(); it.hasNext(); ) {
            ScheduledTick tick = it.next();
            if (tick.dueTime() <= this.data.gameTime) {
                due.add(tick);
                it.remove();
            }
        }
        due.sort(Comparator.comparingLong(ScheduledTick::dueTime).thenComparingLong(ScheduledTick::order));
        for (ScheduledTick tick : due) {
            BlockState state = this.m_8055_(tick.pos());
            if (state.m_60713_(tick.block())) tick.block().m_213897_(state, this, tick.pos(), this.f_46441_);
        }
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(T blockEntity) {
        if (blockEntity.m_58901_() || blockEntity.m_58904_() == null) return;
        BlockState state = this.m_8055_(blockEntity.m_58899_());
        Block block = state.m_60734_();
        if (!(block instanceof EntityBlock entityBlock)) return;
        BlockEntityTicker<T> ticker = entityBlock.m_142354_(this, state, (net.minecraft.world.level.block.entity.BlockEntityType<T>) blockEntity.m_58903_());
        if (ticker != null) ticker.m_155252_(this, blockEntity.m_58899_(), state, blockEntity);
    }
}
