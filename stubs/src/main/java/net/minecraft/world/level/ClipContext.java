// Stand-in for Minecraft 1.20.1's ClipContext: a ray from one point to another, which block shapes it tests and whether it stops at fluids.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class ClipContext {
    private final Vec3 from;
    private final Vec3 to;
    private final Block block;
    private final Fluid fluid;
    private final CollisionContext collisionContext;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, @Nullable Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.collisionContext = entity == null ? CollisionContext.m_82749_() : CollisionContext.m_82750_(entity);
    }

    public Vec3 m_45702_() {
        return this.from;
    }

    public Vec3 m_45693_() {
        return this.to;
    }

    public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) {
        return this.block == Block.COLLIDER ? state.m_60742_(level, pos, this.collisionContext) : state.m_60651_(level, pos, this.collisionContext);
    }

    /** A fluid counts as a full block when the context stops at fluids. */
    public VoxelShape m_45698_(FluidState fluid) {
        return this.fluid == Fluid.ANY && !fluid.m_76178_() ? Shapes.m_83144_() : Shapes.m_83040_();
    }

    /** Which shape of a block the ray meets: the one entities collide with, or the outline. */
    public enum Block {
        COLLIDER, OUTLINE
    }

    public enum Fluid {
        NONE, ANY
    }
}
