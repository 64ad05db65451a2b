/*
 * Selects GeckoLib resources for a grapple point block entity from the FACING property of its
 * current block state. UP or DOWN selects the floor variant, and any other direction selects the
 * wall variant. Each of the three getters repeats the same facing lookup on its own. The chosen
 * model, texture and animation match only while those three checks stay identical, so a change to
 * one branch must be copied to the other two.
 */
package com.example.poppa.client.model;

import com.example.poppa.block.GrapplePointBlock;
import com.example.poppa.block.entity.GrapplePointBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import software.bernie.geckolib.model.GeoModel;

public class GrapplePointModel extends GeoModel<GrapplePointBlockEntity> {

    /**
     * The two textures are built once as constants. Model and animation locations are created anew
     * on each call.
     */
    private static final ResourceLocation TEXTURE_FLOOR = new ResourceLocation("poppa", "textures/block/grapple_point_floor.png");
    private static final ResourceLocation TEXTURE_WALL = new ResourceLocation("poppa", "textures/block/grapple_point_wall.png");
    private static final ResourceLocation ANIMATION = new ResourceLocation("poppa", "animations/grapple_point.animation.json");

    @Override
    public ResourceLocation getModelResource(GrapplePointBlockEntity animatable) {
        BlockState state = animatable.m_58900_();
        // If the m_61138_ check for FACING fails on this state, facing falls back to UP, so such a
        // block renders with the floor geometry.
        Direction facing = state.m_61138_(GrapplePointBlock.FACING) ? state.m_61143_(GrapplePointBlock.FACING) : Direction.UP;
        if (facing == Direction.UP || facing == Direction.DOWN) {
            return new ResourceLocation("poppa", "geo/grapple_point_floor.geo.json");
        }
        return new ResourceLocation("poppa", "geo/grapple_point_wall.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GrapplePointBlockEntity animatable) {
        BlockState state = animatable.m_58900_();
        // This must use the same rule as the model getter, or a wall mesh could be paired with the
        // floor texture.
        Direction facing = state.m_61138_(GrapplePointBlock.FACING) ? state.m_61143_(GrapplePointBlock.FACING) : Direction.UP;
        if (facing == Direction.UP || facing == Direction.DOWN) {
            return TEXTURE_FLOOR;
        }
        return TEXTURE_WALL;
    }

    @Override
    public ResourceLocation getAnimationResource(GrapplePointBlockEntity animatable) {
        BlockState state = animatable.m_58900_();
        // A state facing NORTH, for example, skips this branch and gets the wall animation file.
        Direction facing = state.m_61138_(GrapplePointBlock.FACING) ? state.m_61143_(GrapplePointBlock.FACING) : Direction.UP;
        if (facing == Direction.UP || facing == Direction.DOWN) {
            return new ResourceLocation("poppa", "animations/grapple_point_floor.animation.json");
        }
        return new ResourceLocation("poppa", "animations/grapple_point_wall.animation.json");
    }
}
