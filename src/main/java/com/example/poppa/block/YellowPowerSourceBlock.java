/*
 * Defines a directional block built from a thin base plate with a small socket on it, oriented by
 * FACING. Placement sets only FACING from the placement context, so POWERED and ELEMENT keep their
 * defaults of true and ELECTRIC. The six shape unions are built once as static constants, and
 * m_5940_ picks one per FACING. The rotation and mirror overrides only transform FACING, so turned
 * or mirrored copies keep POWERED and ELEMENT. The remaining overrides return fixed values
 * whatever the state.
 */
package com.example.poppa.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class YellowPowerSourceBlock extends Block {
    public static final DirectionProperty FACING = BlockStateProperties.f_61372_;
    public static final BooleanProperty POWERED = BlockStateProperties.f_61448_;
    public static final EnumProperty<ElementType> ELEMENT = EnumProperty.m_61587_("element", ElementType.class);

    /**
     * Each base is a 5-unit-thick plate (0–16 units per block edge) against the face opposite
     * FACING; for UP it lies on the bottom at y 0–5, for NORTH against the south edge at z 11–16.
     */
    protected static final VoxelShape BASE_UP = Block.m_49796_(0, 0, 0, 16, 5, 16);
    protected static final VoxelShape BASE_DOWN = Block.m_49796_(0, 11, 0, 16, 16, 16);
    protected static final VoxelShape BASE_NORTH = Block.m_49796_(0, 0, 11, 16, 16, 16);
    protected static final VoxelShape BASE_SOUTH = Block.m_49796_(0, 0, 0, 16, 16, 5);
    protected static final VoxelShape BASE_WEST  = Block.m_49796_(11, 0, 0, 16, 16, 16);
    protected static final VoxelShape BASE_EAST  = Block.m_49796_(0, 0, 0, 5, 16, 16);

    /**
     * Each socket is 4 units wide and 2 deep, touching its base's inner surface; the vertical ones
     * sit centred at x,z 6–10, while the horizontal ones are raised to y 10–14 rather than
     * centred.
     */
    protected static final VoxelShape SOCKET_UP   = Block.m_49796_(6, 5, 6, 10, 7, 10);
    protected static final VoxelShape SOCKET_DOWN = Block.m_49796_(6, 9, 6, 10, 11, 10);
    /**
     * NORTH socket spans z 9–11, directly in front of BASE_NORTH's face at z 11, so the union
     * forms one solid piece.
     */
    protected static final VoxelShape SOCKET_NORTH = Block.m_49796_(6, 10, 9, 10, 14, 11);
    protected static final VoxelShape SOCKET_SOUTH = Block.m_49796_(6, 10, 5, 10, 14, 7);
    protected static final VoxelShape SOCKET_WEST  = Block.m_49796_(9, 10, 6, 11, 14, 10);
    protected static final VoxelShape SOCKET_EAST  = Block.m_49796_(5, 10, 6, 7, 14, 10);

    /**
     * Unions are computed here once so shape lookups at runtime only select a constant.
     */
    protected static final VoxelShape SHAPE_UP = Shapes.m_83110_(BASE_UP, SOCKET_UP);
    protected static final VoxelShape SHAPE_DOWN = Shapes.m_83110_(BASE_DOWN, SOCKET_DOWN);
    protected static final VoxelShape SHAPE_NORTH = Shapes.m_83110_(BASE_NORTH, SOCKET_NORTH);
    protected static final VoxelShape SHAPE_SOUTH = Shapes.m_83110_(BASE_SOUTH, SOCKET_SOUTH);
    protected static final VoxelShape SHAPE_WEST  = Shapes.m_83110_(BASE_WEST, SOCKET_WEST);
    protected static final VoxelShape SHAPE_EAST  = Shapes.m_83110_(BASE_EAST, SOCKET_EAST);

    public YellowPowerSourceBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_()
                .m_61124_(FACING, Direction.NORTH) 
                .m_61124_(POWERED, true)
                .m_61124_(ELEMENT, ElementType.ELECTRIC) 
        );
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return this.m_49966_().m_61124_(FACING, context.m_43719_());
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(FACING)) {
            case DOWN -> SHAPE_DOWN;
            case NORTH -> SHAPE_NORTH;
            case SOUTH -> SHAPE_SOUTH;
            case WEST -> SHAPE_WEST;
            case EAST -> SHAPE_EAST;
            // UP is handled by default, which also covers any direction not listed above.
            default -> SHAPE_UP;
        };
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(FACING, POWERED, ELEMENT);
    }

    @Override
    public BlockState m_6843_(BlockState state, Rotation rot) {
        // Only FACING is rotated; POWERED and ELEMENT carry over unchanged.
        return state.m_61124_(FACING, rot.m_55954_(state.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState state, Mirror mirror) {
        // The mirror is applied by converting it to a rotation of the whole state.
        return state.m_60717_(mirror.m_54846_(state.m_61143_(FACING)));
    }
    
    @Override
    public boolean m_7923_(BlockState state) { return true; }

    @Override
    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) { return true; }

    @Override
    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        // Returns a constant 1.0F for every state and position.
        return 1.0F;
    }
    
    @Override
    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        // Returns Shapes.m_83040_() for every state, independent of FACING, unlike m_5940_ above,
        // which varies by direction.
        return Shapes.m_83040_();
    }
}
