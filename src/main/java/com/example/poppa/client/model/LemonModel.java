/*
 * Supplies the lemon block entity's GeckoLib geometry, texture and animation paths. These are the
 * same three locations that LemonItemModel returns, so changing one of these files changes both
 * the block and the item appearance.
 */
package com.example.poppa.client.model;

import com.example.poppa.block.entity.LemonBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LemonModel extends GeoModel<LemonBlockEntity> {
    @Override
    public ResourceLocation getModelResource(LemonBlockEntity animatable) {
        return new ResourceLocation("poppa", "geo/lemon.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LemonBlockEntity animatable) {
        return new ResourceLocation("poppa", "textures/block/lemon.png");
    }

    @Override
    public ResourceLocation getAnimationResource(LemonBlockEntity animatable) {
        return new ResourceLocation("poppa", "animations/lemon.animation.json");
    }
}
