/*
 * Defines a plate-shaped socket that can face any of six directions and holds a POWERED flag used
 * as a timed switch. Placement sets the facing from the placement context and starts the block
 * powered. startCooldown turns it off and schedules a block tick 200 ticks later; when that tick
 * arrives, the block relights itself if it is still off and plays a sound. Collision and outline
 * come from six precomputed shapes chosen by facing, and rotation and mirroring keep FACING
 * consistent.
 */
package com.example.poppa.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class GreenPowerSourceBlock extends Block {

    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;

    // --- VOXEL SHAPES ---
    protected static final VoxelShape BASE_UP = Block.m_49796_(0, 0, 0, 16, 5, 16);
    /**
     * Each BASE is a plate 5 pixels thick set flush against one face: BASE_UP fills y 0 to 5,
     * BASE_DOWN the opposite band y 11 to 16, and the four side bases do the same along z or x.
     */
    protected static final VoxelShape BASE_DOWN = Block.m_49796_(0, 11, 0, 16, 16, 16);
    protected static final VoxelShape BASE_NORTH = Block.m_49796_(0, 0, 11, 16, 16, 16);
    protected static final VoxelShape BASE_SOUTH = Block.m_49796_(0, 0, 0, 16, 16, 5);
    protected static final VoxelShape BASE_WEST = Block.m_49796_(11, 0, 0, 16, 16, 16);
    protected static final VoxelShape BASE_EAST = Block.m_49796_(0, 0, 0, 5, 16, 16);

    /**
     * Each SOCKET is a 4x4x4 pixel cube resting on its plate; for example, SOCKET_UP spans y 5 to
     * 9, starting exactly at BASE_UP's top at 5.
     */
    protected static final VoxelShape SOCKET_UP = Block.m_49796_(6, 5, 6, 10, 9, 10);
    protected static final VoxelShape SOCKET_DOWN = Block.m_49796_(6, 7, 6, 10, 11, 10);
    protected static final VoxelShape SOCKET_NORTH = Block.m_49796_(6, 5, 7, 10, 9, 11);
    protected static final VoxelShape SOCKET_SOUTH = Block.m_49796_(6, 5, 5, 10, 9, 9);
    protected static final VoxelShape SOCKET_WEST = Block.m_49796_(7, 5, 6, 11, 9, 10);
    protected static final VoxelShape SOCKET_EAST = Block.m_49796_(5, 5, 6, 9, 9, 10);

    /**
     * Each SHAPE is the union of a base and its socket, built once so that the per-state lookup
     * creates no new shapes.
     */
    protected static final VoxelShape SHAPE_UP = Shapes.m_83110_(BASE_UP, SOCKET_UP);
    protected static final VoxelShape SHAPE_DOWN = Shapes.m_83110_(BASE_DOWN, SOCKET_DOWN);
    protected static final VoxelShape SHAPE_NORTH = Shapes.m_83110_(BASE_NORTH, SOCKET_NORTH);
    protected static final VoxelShape SHAPE_SOUTH = Shapes.m_83110_(BASE_SOUTH, SOCKET_SOUTH);
    protected static final VoxelShape SHAPE_WEST = Shapes.m_83110_(BASE_WEST, SOCKET_WEST);
    protected static final VoxelShape SHAPE_EAST = Shapes.m_83110_(BASE_EAST, SOCKET_EAST);

    public GreenPowerSourceBlock() {
        super(BlockBehaviour.Properties.m_284310_()
                .m_284180_(MapColor.f_283812_)
                .m_60978_(3.0f)
                .m_60918_(SoundType.f_56743_)
                .m_60955_()
                .m_60999_());

        this.m_49959_(this.f_49792_.m_61090_().m_61124_(FACING, Direction.NORTH).m_61124_(POWERED, true));
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // UP has no case of its own and is served by the default branch.
        return switch (state.m_61143_(FACING)) {
            case DOWN -> SHAPE_DOWN;
            case NORTH -> SHAPE_NORTH;
            case SOUTH -> SHAPE_SOUTH;
            case WEST -> SHAPE_WEST;
            case EAST -> SHAPE_EAST;
            default -> SHAPE_UP;
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Facing is the opposite of the direction the context reports, and POWERED is set true,
        // matching the default state.
        return this.m_49966_()
                .m_61124_(FACING, context.m_7820_().m_122424_())
                .m_61124_(POWERED, true); // Allumé par défaut quand posé
    }

    /**
     * Permet d'éteindre le socle
     * POWERED = false (Socket vide)
     */
    public void startCooldown(Level level, BlockPos pos, BlockState state) {
        // On passe POWERED à false
        level.m_7731_(pos, state.m_61124_(POWERED, false), 3);

        // On demande une notification dans 200 ticks (10s)
        level.m_186460_(pos, this, 200);
    }

    /**
     * Appelé automatiquement par MC une fois le temps écoulé
     */
    @Override
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Si le socle est éteint, on le rallume
        if (!state.m_61143_(POWERED)) {
            // Relighting happens only if the block is still off when the tick runs; if it is
            // already powered by then, the scheduled tick does nothing.
            level.m_7731_(pos, state.m_61124_(POWERED, true), 3);
            // A null player sends the sound to everyone nearby; pitch 1.5 plays it higher than
            // normal.
            level.m_5594_(null, pos, SoundEvents.f_11737_, SoundSource.BLOCKS, 1.0F, 1.5F);
        }
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // FACING is passed through the given Rotation, which turns only horizontal directions, so
        // UP and DOWN stay as they are.
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is turned into the equivalent rotation for the current facing and applied
        // through the state's rotate path.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
}
