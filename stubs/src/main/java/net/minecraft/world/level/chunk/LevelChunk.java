// Stand-in for Minecraft 1.20.1's LevelChunk: a 16x16 column viewed over its level's shared store.
package net.minecraft.world.level.chunk;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    /** The block entities in this column, by position. */
    public Map<BlockPos, BlockEntity> m_62954_() {
        return this.level.blockEntitiesInChunk(this.pos.f_45578_, this.pos.f_45579_);
    }
}
