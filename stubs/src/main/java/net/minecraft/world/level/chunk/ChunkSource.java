// Stand-in for Minecraft 1.20.1's ChunkSource: hands out the chunk views of a level (every chunk is there).
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class ChunkSource {
    private final Level level;

    public ChunkSource(Level level) {
        this.level = level;
    }

    @Nullable
    public LevelChunk m_62227_(int chunkX, int chunkZ, boolean load) {
        return new LevelChunk(this.level, new ChunkPos(chunkX, chunkZ));
    }
}
