/*
 * Gives the thrown lemon entity its own GeckoLib assets under textures/entity and the thrown_lemon
 * files. These paths are separate from those of the held or placed lemon, which use the lemon
 * geometry and texture instead.
 */
package com.example.poppa.client.model;

import com.example.poppa.entity.ThrownLemonEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ThrownLemonModel extends GeoModel<ThrownLemonEntity> {
    @Override
    public ResourceLocation getModelResource(ThrownLemonEntity animatable) {
        return new ResourceLocation("poppa", "geo/thrown_lemon.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ThrownLemonEntity animatable) {
        return new ResourceLocation("poppa", "textures/entity/thrown_lemon.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ThrownLemonEntity animatable) {
        return new ResourceLocation("poppa", "animations/thrown_lemon.animation.json");
    }
}
