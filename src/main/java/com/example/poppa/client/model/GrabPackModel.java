/*
 * Points GeckoLib at the grab pack item's assets in the poppa namespace, using the item subfolders
 * for geometry, texture and animation. Each getter ignores its argument and returns the same path
 * on every call.
 */
package com.example.poppa.client.model;

import com.example.poppa.GrabPackItem;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class GrabPackModel extends GeoModel<GrabPackItem> {
    @Override
    public ResourceLocation getModelResource(GrabPackItem object) {
        return new ResourceLocation("poppa", "geo/item/grabpack.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GrabPackItem object) {
        return new ResourceLocation("poppa", "textures/item/grabpack.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GrabPackItem animatable) {
        return new ResourceLocation("poppa", "animations/item/grabpack.animation.json");
    }
}
