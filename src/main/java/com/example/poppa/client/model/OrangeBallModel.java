/*
 * Gives the orange ball entity a fixed GeckoLib geometry, texture and animation under the poppa
 * namespace. The files are named ball rather than orange_ball, and each getter returns the same
 * location whatever entity instance is passed.
 */
package com.example.poppa.client.model;

import com.example.poppa.OrangeBallEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class OrangeBallModel extends GeoModel<OrangeBallEntity> {
    @Override
    public ResourceLocation getModelResource(OrangeBallEntity animatable) {
        return new ResourceLocation("poppa", "geo/ball.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(OrangeBallEntity animatable) {
        return new ResourceLocation("poppa", "textures/entity/ball.png");
    }

    @Override
    public ResourceLocation getAnimationResource(OrangeBallEntity animatable) {
        return new ResourceLocation("poppa", "animations/ball.animation.json");
    }
}
