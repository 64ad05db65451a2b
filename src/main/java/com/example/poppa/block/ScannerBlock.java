/*
 * A thin wall-mounted scanner block tracks its facing, colour, powered flag and a progress value
 * in its block state. activateScanner powers an idle scanner, schedules a tick for 200 ticks later
 * and, if the block entity reports its dependencies met, switches on the doors bound to it and to
 * each dependency scanner. The scheduled tick unpowers the scanner, plays a sound and switches
 * those same doors off, with no dependency check. toggleMechanism sets whichever of two boolean
 * block-state properties a target has.
 */
package com.example.poppa.block;

import com.example.poppa.HandColor;
import com.example.poppa.block.entity.ScannerBlockEntity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class ScannerBlock extends HorizontalDirectionalBlock implements EntityBlock {
    public static final EnumProperty<HandColor> COLOR = EnumProperty.m_61587_("color", HandColor.class);
    
    public static final BooleanProperty POWERED = BooleanProperty.m_61465_("powered");
    /**
     * Only 0 and 5 are ever set here: 5 while powered, 0 when reset.
     */
    public static final IntegerProperty PROGRESS = IntegerProperty.m_61631_("progress", 0, 5);

    /**
     * Each shape is a 5-pixel slab along one full side; facing NORTH fills z 11 to 16, and the
     * other facings mirror it.
     */
    protected static final VoxelShape SHAPE_NORTH = Block.m_49796_(0, 0, 11, 16, 16, 16);
    protected static final VoxelShape SHAPE_SOUTH = Block.m_49796_(0, 0, 0, 16, 16, 5);
    protected static final VoxelShape SHAPE_WEST  = Block.m_49796_(11, 0, 0, 16, 16, 16);
    protected static final VoxelShape SHAPE_EAST  = Block.m_49796_(0, 0, 0, 5, 16, 16);

    public ScannerBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(f_54117_, Direction.NORTH)
                .m_61124_(COLOR, HandColor.RED)
                .m_61124_(POWERED, false)
                .m_61124_(PROGRESS, 0)
        );
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Any facing other than SOUTH, WEST or EAST falls to the north shape.
        return switch (state.m_61143_(f_54117_)) {
            case SOUTH -> SHAPE_SOUTH;
            case WEST -> SHAPE_WEST;
            case EAST -> SHAPE_EAST;
            default -> SHAPE_NORTH;
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        // Every property given a default in the constructor must be registered here, or building
        // the default state fails.
        builder.m_61104_(f_54117_, COLOR, POWERED, PROGRESS);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Only the facing is set from the placement context; colour, powered and progress keep the
        // constructor defaults.
        return this.m_49966_().m_61124_(f_54117_, context.m_8125_().m_122424_());
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Using the block does nothing, so it changes state only through activateScanner and the
        // scheduled tick.
        return InteractionResult.PASS;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new ScannerBlockEntity(pos, state);
    }

    public void activateScanner(BlockState state, Level level, BlockPos pos) {
        // A powered scanner ignores activation, so a second call neither reschedules the tick nor
        // extends the open time.
        if (state.m_61143_(POWERED)) return;

        BlockEntity be = level.m_7702_(pos);
        // Without a ScannerBlockEntity at the position, the call changes nothing.
        if (be instanceof ScannerBlockEntity scanner) {
            level.m_7731_(pos, state.m_61124_(POWERED, true).m_61124_(PROGRESS, 5), 3);
            level.m_46672_(pos, this);
            // The tick below switches it off again after 200 ticks (10s)
            level.m_186460_(pos, this, 200);

            // The scanner powers and schedules its reset even when dependencies fail; only the
            // doors stay shut.
            if (scanner.areDependenciesMet(level)) {
                toggleDoors(level, scanner, true);
            }
        }
    }

    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // A tick on an unpowered scanner does nothing.
        if (state.m_61143_(POWERED)) {
            level.m_7731_(pos, state.m_61124_(POWERED, false).m_61124_(PROGRESS, 0), 3);
            
            level.m_5594_(null, pos, SoundEvents.f_12055_, SoundSource.BLOCKS, 0.5F, 1.0F);
            level.m_46672_(pos, this);

            BlockEntity be = level.m_7702_(pos);
            if (be instanceof ScannerBlockEntity scanner) {
                // Doors are closed even if the activation never opened them because dependencies
                // were unmet.
                toggleDoors(level, scanner, false);
            }
        }
    }

    private void toggleDoors(Level level, ScannerBlockEntity scanner, boolean open) {
        for (BlockPos doorPos : scanner.getBoundDoors()) {
            toggleMechanism(level, doorPos, open);
        }

        // Only the partners' doors change; the partner scanners' own powered state is left as it
        // is.
        for (BlockPos depPos : scanner.getDependencies()) {
            // A dependency position without a ScannerBlockEntity is skipped.
            if (level.m_7702_(depPos) instanceof ScannerBlockEntity partner) {
                for (BlockPos partnerDoor : partner.getBoundDoors()) {
                    toggleMechanism(level, partnerDoor, open);
                }
            }
        }
    }

    private void toggleMechanism(Level level, BlockPos targetPos, boolean turnOn) {
        BlockState targetState = level.m_8055_(targetPos);

        // The first property wins if a target has both; only that branch plays a sound, on versus
        // off.
        if (targetState.m_61138_(BlockStateProperties.f_61446_)) {
            level.m_7731_(targetPos, targetState.m_61124_(BlockStateProperties.f_61446_, turnOn), 3);

            level.m_5594_(null, targetPos, turnOn ? SoundEvents.f_12056_ : SoundEvents.f_12055_, SoundSource.BLOCKS, 1.0F, 1.0F);
        } 
        else if (targetState.m_61138_(BlockStateProperties.f_61448_)) {
            level.m_7731_(targetPos, targetState.m_61124_(BlockStateProperties.f_61448_, turnOn), 3);
        }

        // Neighbours are notified even when the target has neither property and nothing was
        // changed.
        level.m_46672_(targetPos, targetState.m_60734_());
    }
}
