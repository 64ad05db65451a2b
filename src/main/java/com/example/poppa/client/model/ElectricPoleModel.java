/*
 * Supplies GeckoLib with fixed resource locations in the poppa namespace for the electric pole
 * block entity: one geometry file, one block texture and one animation file. Every pole instance
 * gets the same three assets, because the animatable argument is never read.
 */
package com.example.poppa.client.model;

import com.example.poppa.block.entity.ElectricPoleBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.model.GeoModel;

public class ElectricPoleModel extends GeoModel<ElectricPoleBlockEntity> {

    @Override
    public ResourceLocation getModelResource(ElectricPoleBlockEntity animatable) {
        return new ResourceLocation("poppa", "geo/electric_pole.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ElectricPoleBlockEntity animatable) {
        return new ResourceLocation("poppa", "textures/block/electric_pole.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ElectricPoleBlockEntity animatable) {
        return new ResourceLocation("poppa", "animations/electric_pole.animation.json");
    }
}
