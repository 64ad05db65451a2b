// Stand-in for Minecraft 1.20.1's ChunkPos: the x and z of a 16x16 column.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

/**
 * Chunk column x and z; from a block position, its coordinates arithmetically shifted right four
 * bits.
 */
public class ChunkPos {
    public final int f_45578_;
    public final int f_45579_;

    public ChunkPos(int x, int z) {
        this.f_45578_ = x;
        this.f_45579_ = z;
    }

    public ChunkPos(BlockPos pos) {
        this(pos.m_123341_() >> 4, pos.m_123343_() >> 4);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ChunkPos other && this.f_45578_ == other.f_45578_ && this.f_45579_ == other.f_45579_;
    }

    @Override
    public int hashCode() {
        return 31 * this.f_45578_ + this.f_45579_;
    }

    @Override
    public String toString() {
        return "[" + this.f_45578_ + ", " + this.f_45579_ + "]";
    }
}
