// Stand-in for Minecraft 1.20.1's BellBlock: rung on the server, it plays the bell sound at its position.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;

import org.jetbrains.annotations.Nullable;

public class BellBlock extends Block {
    public BellBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /** Rings the bell (server side); true when it rang. */
    public boolean m_49712_(Level level, BlockPos pos, @Nullable Direction direction) {
        if (level.f_46443_) return false;
        level.m_5594_(null, pos, SoundEvents.f_11699_, SoundSource.BLOCKS, 2.0F, 1.0F);
        return true;
    }
}
