/*
 * Client-to-server message that carries one int pressure value; the buffer constructor reads it
 * back in the same order toBytes writes it. On the server, it looks for the sender's hooked gray
 * hand projectiles within 64 blocks. If the pressure reaches a tier, it breaks connected frozen
 * PoppyGelBlocks starting at each such hand's attached position and then sends that hand back.
 * Breaking spreads breadth-first through neighbouring frozen gel and stops at the tier's block
 * count.
 */
package com.example.poppa.network;

import com.example.poppa.HandProjectileEntity;
import com.example.poppa.block.PoppyGelBlock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.network.NetworkEvent;

// 死液手破碎果冻时触发的网络同步包
public class BreakGelPacket {
    /**
     * Pressure below 20 breaks nothing and leaves the hand hooked.
     */
    private final int pressure;

    public BreakGelPacket(int pressure) {
        this.pressure = pressure;
    }

    public BreakGelPacket(FriendlyByteBuf buf) {
        this.pressure = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(this.pressure);
    }

    public void handle(Supplier<NetworkEvent.Context> supplier) {
        NetworkEvent.Context context = supplier.get();
        // The search and block breaking are queued to run on the server's main thread, where world
        // changes are made.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            if (player != null) {
                // 在服务端寻找该玩家的死液手
                // 我们需要找到那个正“挂”在果冻方块上的手
                List<HandProjectileEntity> hands = player.m_9236_().m_45976_(
                        HandProjectileEntity.class,
                        player.m_20191_().m_82400_(64.0) // 扩大搜索范围
                );

                for (HandProjectileEntity hand : hands) {
                    // Only hooked gray hands owned by the sender qualify. If several qualify, each
                    // one breaks its own group and returns.
                    if (hand.m_19749_() == player && hand.getHandType() == HandProjectileEntity.HandType.GRAY && hand.isHooked()) {
                        BlockPos startPos = hand.getAttachedPos();
                        if (startPos != null) {
                            int blocksToBreak = 0;

                            // === 压力等级判定 ===
                            // >= 75: 清理 5 个 (Tier High)
                            // 50-74: 清理 3 个 (Tier Mid)
                            // 20-49: 清理 1 个 (Tier Low)
                            if (pressure >= 75) {
                                blocksToBreak = 5;
                            } else if (pressure >= 50) {
                                blocksToBreak = 3;
                            } else if (pressure >= 20) {
                                blocksToBreak = 1;
                            }

                            // 只有压力足够才执行破碎
                            if (blocksToBreak > 0) {
                                breakGelConnected(player.m_9236_(), startPos, blocksToBreak);
                                // 破碎后手开始回收
                                hand.startReturning();
                            }
                        }
                    }
                }
            }
        });
        // The packet is marked handled right away, while the queued work runs later on the main
        // thread.
        context.setPacketHandled(true);
    }

    // BFS 算法寻找连通的果冻块
    private void breakGelConnected(Level level, BlockPos startPos, int maxBlocks) {
        Queue<BlockPos> queue = new LinkedList<>();
        Set<BlockPos> visited = new HashSet<>();

        queue.add(startPos);
        visited.add(startPos);

        int broken = 0;
        // Stops when the limit is reached or no frozen gel is left to reach. Queued positions
        // beyond the limit are dropped.
        while (!queue.isEmpty() && broken < maxBlocks) {
            BlockPos current = queue.poll();
            BlockState state = level.m_8055_(current);

            // 只破碎 冰冻 的果冻块
            if (state.m_60734_() instanceof PoppyGelBlock && state.m_61143_(PoppyGelBlock.FROZEN)) {
                // 破坏方块并生成物品
                level.m_46961_(current, true);
                broken++;

                // 寻找相邻 6 个方向
                for (Direction dir : Direction.values()) {
                    BlockPos neighbor = current.m_121945_(dir);
                    // Positions are marked visited when they are queued, so each one is examined
                    // at most once even when several broken blocks border it.
                    if (!visited.contains(neighbor)) {
                        visited.add(neighbor);
                        queue.add(neighbor);
                    }
                }
            }
        }

        // 如果破碎了至少一个方块，播放声音
        if (broken > 0) {
            level.m_5594_(null, startPos, SoundEvents.f_11983_, SoundSource.BLOCKS, 1.0F, 0.8F);
            level.m_5594_(null, startPos, SoundEvents.f_11913_, SoundSource.BLOCKS, 0.5F, 1.2F);
        }
    }
}
