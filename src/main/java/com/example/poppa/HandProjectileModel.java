/*
 * Supplies the GeckoLib model, texture and animation files for a hand projectile under the poppa
 * namespace, choosing geometry and texture by the entity's hand type while every type shares one
 * animation.
 */
package com.example.poppa;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class HandProjectileModel extends GeoModel<HandProjectileEntity> {
    @Override
    public ResourceLocation getModelResource(HandProjectileEntity animatable) {
        return switch (animatable.getHandType()) {
            case GREEN -> new ResourceLocation("poppa", "geo/green_hand.geo.json");
            case PURPLE -> new ResourceLocation("poppa", "geo/purple_hand.geo.json");
            case OMNI -> new ResourceLocation("poppa", "geo/omni_hand.geo.json");
            case YELLOW -> new ResourceLocation("poppa", "geo/yellow_hand.geo.json");
            case GRAY -> new ResourceLocation("poppa", "geo/gray_hand.geo.json");
            case RED -> new ResourceLocation("poppa", "geo/red_hand.geo.json");
            case BLUE -> new ResourceLocation("poppa", "geo/hand.geo.json");
            default -> new ResourceLocation("poppa", "geo/red_hand.geo.json");
        };
    }

    @Override
    public ResourceLocation getTextureResource(HandProjectileEntity animatable) {
        return switch (animatable.getHandType()) {
            case GREEN -> new ResourceLocation("poppa", "textures/entity/green_hand.png");
            case PURPLE -> new ResourceLocation("poppa", "textures/entity/purple_hand.png");
            case OMNI -> new ResourceLocation("poppa", "textures/entity/omni_hand.png");
            case YELLOW -> new ResourceLocation("poppa", "textures/entity/yellow_hand.png");
            case GRAY -> new ResourceLocation("poppa", "textures/entity/gray_hand.png");
            case RED -> new ResourceLocation("poppa", "textures/entity/red_hand.png");
            case BLUE -> new ResourceLocation("poppa", "textures/entity/hand_blue.png");
            default -> new ResourceLocation("poppa", "textures/entity/red_hand.png");
        };
    }

    @Override
    public ResourceLocation getAnimationResource(HandProjectileEntity animatable) {
        return new ResourceLocation("poppa", "animations/hand.animation.json");
    }
}
