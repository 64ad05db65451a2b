// Stand-in for Minecraft 1.20.1's CommandBlock: the block of a CommandBlockEntity.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.CommandBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No state properties; the game's command block has facing and conditional.
 */
public class CommandBlock extends BaseEntityBlock {
    public CommandBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new CommandBlockEntity(pos, state);
    }
}
