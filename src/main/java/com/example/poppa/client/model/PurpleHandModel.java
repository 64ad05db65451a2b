/*
 * Maps the hand projectile entity to the purple_hand geometry, texture and animation in the poppa
 * namespace. Every projectile instance therefore renders as the purple hand, because none of the
 * getters looks at the entity passed in.
 */
package com.example.poppa.client.model;

import com.example.poppa.HandProjectileEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class PurpleHandModel extends GeoModel<HandProjectileEntity> {
    @Override
    public ResourceLocation getModelResource(HandProjectileEntity object) {
        return new ResourceLocation("poppa", "geo/purple_hand.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(HandProjectileEntity object) {
        return new ResourceLocation("poppa", "textures/entity/purple_hand.png");
    }

    @Override
    public ResourceLocation getAnimationResource(HandProjectileEntity object) {
        return new ResourceLocation("poppa", "animations/purple_hand.animation.json");
    }
}
