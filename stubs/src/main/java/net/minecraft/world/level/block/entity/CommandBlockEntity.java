// Stand-in for Minecraft 1.20.1's CommandBlockEntity: holds a command block's runner.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BaseCommandBlock;
import net.minecraft.world.level.block.state.BlockState;

public class CommandBlockEntity extends BlockEntity {
    /**
     * A private type, unlike the game's shared BlockEntityType.COMMAND_BLOCK.
     */
    private static final BlockEntityType<CommandBlockEntity> TYPE = BlockEntityType.Builder.m_155273_(CommandBlockEntity::new).m_58966_(null);

    private final BaseCommandBlock commandBlock = new BaseCommandBlock();

    public CommandBlockEntity(BlockPos pos, BlockState state) {
        super(TYPE, pos, state);
    }

    public BaseCommandBlock m_59141_() {
        return this.commandBlock;
    }
}
