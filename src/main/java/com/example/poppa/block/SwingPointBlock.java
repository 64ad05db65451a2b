/*
 * Defines a block with four state values that its placement, neighbour-update and interaction code
 * keep current. At placement, FACING comes from the placement context and ROTATION from the
 * player's yaw snapped to a multiple of 90. SUPPORT records whether the block one step along
 * FACING is another of this same block, and m_7417_ refreshes it when that neighbour changes.
 * Using the block while holding a WireItem whose "WireMode" tag is "CONFIG" flips IS_PULL;
 * otherwise, when player.m_6144_() is true, ROTATION steps through quarter turns.
 */
package com.example.poppa.block;

import com.example.poppa.item.WireItem;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;

public class SwingPointBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    public static final BooleanProperty SUPPORT = BooleanProperty.m_61465_("support");
    /**
     * The range admits every integer from 0 to 270, but the shown code only ever stores 0, 90, 180
     * or 270.
     */
    public static final IntegerProperty ROTATION = IntegerProperty.m_61631_("rotation", 0, 270);
    public static final BooleanProperty IS_PULL = BooleanProperty.m_61465_("is_pull");

    public SwingPointBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // Default state: FACING UP, no support, rotation 0 and IS_PULL off; the placement code
        // below overrides all four.
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.UP)
                .m_61124_(SUPPORT, false)
                .m_61124_(ROTATION, 0)
                .m_61124_(IS_PULL, false)
        );
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, SUPPORT, ROTATION, IS_PULL);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        Direction facing = context.m_43719_();
        BlockPos pos = context.m_8083_();

        // Snap the player's yaw to the nearest quarter turn
        float yaw = context.m_43723_().m_146908_();
        // Dividing by 90, rounding and multiplying back picks the nearest quarter turn, e.g. yaw
        // 200 gives round(2.22)=2, so 180, and yaw 330 gives round(3.67)=4, so 360.
        int rotation = Math.round(yaw / 90.0f) * 90;
        // Folds results such as 360 or -360 back into one turn; 360 becomes 0.
        rotation %= 360;
        // Java's % keeps the sign of the dividend, so negative yaw needs this shift, e.g. yaw -100
        // gives round(-1.11)*90 = -90, then -90 % 360 = -90, plus 360 gives 270.
        if (rotation < 0) rotation += 360;

        if (rotation > 270) rotation = 0;

        // SUPPORT is true only when the neighbour one step along FACING is this same block, so
        // chains of these blocks report support to each other.
        BlockPos neighborPos = pos.m_121945_(facing);
        BlockState neighborState = context.m_43725_().m_8055_(neighborPos);
        boolean hasSupport = neighborState.m_60713_(this);

        return this.m_49966_()
                .m_61124_(FACING, facing)
                .m_61124_(SUPPORT, hasSupport)
                .m_61124_(ROTATION, rotation)
                .m_61124_(IS_PULL, false);
    }

    @Override
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        // Only a change on the FACING side can alter SUPPORT; updates from other directions go to
        // the superclass unchanged.
        if (direction == state.m_61143_(FACING)) {
            return state.m_61124_(SUPPORT, neighborState.m_60713_(this));
        }
        return super.m_7417_(state, direction, neighborState, level, pos, neighborPos);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        ItemStack stack = player.m_21120_(hand);

        if (stack.m_41720_() instanceof WireItem) {
            // m_41782_() is checked first so the tag is only read when the stack has one; a wire
            // item with no tag or another mode falls through to the rotation branch below.
            if (stack.m_41782_() && stack.m_41783_().m_128461_("WireMode").equals("CONFIG")) {
                
                // The state is changed only where f_46443_ is false, yet SUCCESS is returned on
                // both sides so the interaction counts as handled on each.
                if (!level.f_46443_) {
                    boolean currentPull = state.m_61143_(IS_PULL);
                    level.m_7731_(pos, state.m_61124_(IS_PULL, !currentPull), 3);
                    
                    // currentPull is the value before the flip, so false here means pull mode was
                    // just switched on: the aqua message reads "Point mode: Pull" and the yellow
                    // one "Point mode: Swing".
                    if (!currentPull) {
                        player.m_5661_(Component.m_237113_("Режим точки: Притягивание").m_130940_(ChatFormatting.AQUA), true);
                    } else {
                        player.m_5661_(Component.m_237113_("Режим точки: Раскачивание").m_130940_(ChatFormatting.YELLOW), true);
                    }
                }
                return InteractionResult.SUCCESS;
            }
        }

        if (!level.f_46443_ && player.m_6144_()) {
            int currentRot = state.m_61143_(ROTATION);
            int newRot = currentRot + 90;
            // Cycles 0 → 90 → 180 → 270 → 0.
            if (newRot > 270) newRot = 0;

            level.m_7731_(pos, state.m_61124_(ROTATION, newRot), 3);
            return InteractionResult.SUCCESS;
        }

        // Reached with any item other than a CONFIG-mode wire when player.m_6144_() is false, and
        // always where f_46443_ is true.
        return InteractionResult.PASS;
    }
}
