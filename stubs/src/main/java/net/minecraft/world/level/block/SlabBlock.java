// Stand-in for Minecraft 1.20.1's SlabBlock: a half block (bottom or top), doubled by placing a second half in it.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.SlabType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class SlabBlock extends Block {
    public static final EnumProperty<SlabType> f_56353_ = EnumProperty.m_61587_("type", SlabType.class);
    public static final BooleanProperty f_56354_ = BlockStateProperties.f_61362_;
    private static final VoxelShape BOTTOM = Block.m_49796_(0, 0, 0, 16, 8, 16);
    private static final VoxelShape TOP = Block.m_49796_(0, 8, 0, 16, 16, 16);

    public SlabBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(f_56353_, SlabType.BOTTOM).m_61124_(f_56354_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_56353_, f_56354_);
    }

    @Override
    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return switch (state.m_61143_(f_56353_)) {
            case DOUBLE -> Shapes.m_83144_();
            case TOP -> TOP;
            default -> BOTTOM;
        };
    }

    /** The bottom or top half by the clicked face and height, holding water when placed in water. */
    @Nullable
    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        // Never gives DOUBLE: the game's slab becomes a double slab, without water, when placed
        // into a slab of the same block, but this stub only picks bottom or top.
        BlockPos pos = context.m_8083_();
        BlockState existing = context.m_43725_().m_8055_(pos);
        boolean water = existing.m_60819_().m_76170_();
        BlockState state = this.m_49966_().m_61124_(f_56353_, SlabType.BOTTOM).m_61124_(f_56354_, water);
        Direction face = context.m_43719_();
        boolean bottom = face != Direction.DOWN && (face == Direction.UP || context.m_43720_().f_82480_ - pos.m_123342_() <= 0.5);
        return bottom ? state : state.m_61124_(f_56353_, SlabType.TOP);
    }

    @Override
    public FluidState m_5888_(BlockState state) {
        return state.m_61143_(f_56354_) ? FluidState.source() : FluidState.EMPTY;
    }
}
