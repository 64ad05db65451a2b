// Stand-in for Minecraft 1.20.1's BlockBehaviour: a block's overridable behaviour, with the defaults the stand-in's level relies on, and its Properties.
package net.minecraft.world.level.block.state;

import java.util.function.ToIntFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) {
        this.f_60439_ = properties;
    }

    public VoxelShape m_5940_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.m_83144_();
    }

    /** The shape entities and colliding rays meet: the outline shape, or nothing for a block without collision. */
    public VoxelShape m_5939_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.f_60439_.hasCollision ? this.m_5940_(state, level, pos, context) : Shapes.m_83040_();
    }

    public VoxelShape m_5909_(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return this.m_5939_(state, level, pos, context);
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.MODEL;
    }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    @Nullable
    public MenuProvider m_7246_(BlockState state, Level level, BlockPos pos) {
        return null;
    }

    /** Called on the server when the state at a position is replaced; drops the block entity when the block changes. */
    public void m_6810_(BlockState state, Level level, BlockPos pos, BlockState newState, boolean isMoving) {
        if (state.m_155947_() && !state.m_60713_(newState.m_60734_())) level.m_46747_(pos);
    }

    /** A scheduled tick (see {@code Level.m_186460_}). */
    public void m_213897_(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    /** The state this block takes when the neighbour in the given direction has changed. */
    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighborState, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    /** A neighbour asked this block to update ({@code Level.m_46672_}). */
    public void m_6861_(BlockState state, Level level, BlockPos pos, Block fromBlock, BlockPos fromPos, boolean isMoving) {
    }

    /** An entity's box overlaps this block. */
    public void m_7892_(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    public BlockState m_6843_(BlockState state, Rotation rotation) {
        return state;
    }

    public BlockState m_6943_(BlockState state, Mirror mirror) {
        return state;
    }

    public boolean m_7420_(BlockState state, BlockGetter level, BlockPos pos) {
        return !this.f_60439_.canOcclude;
    }

    public boolean m_7923_(BlockState state) {
        return false;
    }

    public float m_7749_(BlockState state, BlockGetter level, BlockPos pos) {
        return 0.2F;
    }

    public int m_7753_(BlockState state, BlockGetter level, BlockPos pos) {
        return this.f_60439_.canOcclude ? 15 : 0;
    }

    /** A replaceable block (air, water, light) gives way to a block being placed. */
    public boolean m_6864_(BlockState state, BlockPlaceContext context) {
        return this.f_60439_.replaceable;
    }

    public FluidState m_5888_(BlockState state) {
        return FluidState.EMPTY;
    }

    /** Whether breaking the block drops anything (not after {@code noLootTable}). */
    public boolean dropsLoot() {
        return this.f_60439_.dropsLoot;
    }

    /** Keeps what the stand-in's level reads (collision, occlusion, loot, replaceable); the other settings are taken and not kept. */
    public static class Properties {
        boolean hasCollision = true;
        boolean canOcclude = true;
        boolean dropsLoot = true;
        boolean replaceable;

        private Properties() {
        }

        public static Properties m_284310_() {
            return new Properties();
        }

        /** A copy of another block's properties. */
        public static Properties m_60926_(BlockBehaviour block) {
            Properties from = block.f_60439_;
            Properties copy = new Properties();
            copy.hasCollision = from.hasCollision;
            copy.canOcclude = from.canOcclude;
            copy.dropsLoot = from.dropsLoot;
            copy.replaceable = from.replaceable;
            return copy;
        }

        public Properties m_284180_(MapColor mapColor) {
            return this;
        }

        public Properties m_60978_(float strength) {
            return this.m_60913_(strength, strength);
        }

        public Properties m_60913_(float destroyTime, float explosionResistance) {
            return this;
        }

        public Properties m_60966_() {
            return this.m_60978_(0.0F);
        }

        public Properties m_60918_(SoundType soundType) {
            return this;
        }

        public Properties m_60955_() {
            this.canOcclude = false;
            return this;
        }

        public Properties m_60910_() {
            this.hasCollision = false;
            this.canOcclude = false;
            return this;
        }

        public Properties m_60999_() {
            return this;
        }

        public Properties m_222994_() {
            this.dropsLoot = false;
            return this;
        }

        public Properties m_278166_(PushReaction pushReaction) {
            return this;
        }

        public Properties m_60953_(ToIntFunction<BlockState> lightEmission) {
            return this;
        }

        /** Blocks that a placed block may take the place of (air, water, light). */
        public Properties replaceable() {
            this.replaceable = true;
            return this;
        }
    }
}
