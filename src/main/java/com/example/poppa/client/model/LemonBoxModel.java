/*
 * Gives GeckoLib fixed poppa-namespace paths for the lemon box block entity's geometry, block
 * texture and animation. The resources are the same for every instance because the getters never
 * consult the block entity passed in.
 */
package com.example.poppa.client.model;

import com.example.poppa.block.entity.LemonBoxBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class LemonBoxModel extends GeoModel<LemonBoxBlockEntity> {
    @Override
    public ResourceLocation getModelResource(LemonBoxBlockEntity animatable) {
        return new ResourceLocation("poppa", "geo/lemon_box.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(LemonBoxBlockEntity animatable) {
        return new ResourceLocation("poppa", "textures/block/lemon_box.png");
    }

    @Override
    public ResourceLocation getAnimationResource(LemonBoxBlockEntity animatable) {
        return new ResourceLocation("poppa", "animations/lemon_box.animation.json");
    }
}
