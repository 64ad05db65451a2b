/*
 * Maps the lemon item to GeckoLib assets that match the paths in LemonModel, including the texture
 * under textures/block. The item and the placed lemon block therefore render with one shared mesh,
 * texture and animation.
 */
package com.example.poppa.client.model;

import com.example.poppa.LemonItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LemonItemModel extends GeoModel<LemonItem> {
    @Override
    public ResourceLocation getModelResource(LemonItem object) {
        return new ResourceLocation("poppa", "geo/lemon.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LemonItem object) {
        return new ResourceLocation("poppa", "textures/block/lemon.png");
    }

    @Override
    public ResourceLocation getAnimationResource(LemonItem object) {
        return new ResourceLocation("poppa", "animations/lemon.animation.json");
    }
}
