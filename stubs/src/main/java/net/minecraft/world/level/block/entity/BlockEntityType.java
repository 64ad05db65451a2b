// Stand-in for Minecraft 1.20.1's BlockEntityType: one kind of block entity (its blocks make the block entities through their newBlockEntity).
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class BlockEntityType<T extends BlockEntity> {
    private BlockEntityType() {
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T m_155267_(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private Builder() {
        }

        /** A builder for the block entity the factory makes; the factory is not kept: the blocks it belongs to make it through their {@code newBlockEntity}. */
        public static <T extends BlockEntity> Builder<T> m_155273_(BlockEntitySupplier<? extends T> factory, Block... validBlocks) {
            // The valid blocks are dropped too; vanilla keeps both.
            return new Builder<>();
        }

        /** Builds the type; the argument (a data fixer type in the game) is always null here. */
        public BlockEntityType<T> m_58966_(@Nullable Object dataType) {
            return new BlockEntityType<>();
        }
    }
}
