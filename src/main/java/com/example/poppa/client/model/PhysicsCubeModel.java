/*
 * Supplies the physics cube entity's GeckoLib assets. Its geometry and animation are the
 * physics_cube files, while its skin comes from the heavy_crate entity texture, so renaming either
 * asset means updating this mapping.
 */
package com.example.poppa.client.model;

import com.example.poppa.entity.PhysicsCubeEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PhysicsCubeModel extends GeoModel<PhysicsCubeEntity> {
    @Override
    public ResourceLocation getModelResource(PhysicsCubeEntity object) {
        return new ResourceLocation("poppa", "geo/physics_cube.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(PhysicsCubeEntity object) {
        return new ResourceLocation("poppa", "textures/entity/heavy_crate.png");
    }

    @Override
    public ResourceLocation getAnimationResource(PhysicsCubeEntity animatable) {
        return new ResourceLocation("poppa", "animations/physics_cube.animation.json");
    }
}
