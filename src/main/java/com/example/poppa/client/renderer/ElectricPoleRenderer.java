/*
 * Renders electric pole block entities through GeckoLib. The renderer is built solely from a new
 * ElectricPoleModel, and GeoBlockRenderer then draws using the geometry, texture and animation
 * that the model returns.
 */
package com.example.poppa.client.renderer;

import com.example.poppa.block.entity.ElectricPoleBlockEntity;
import com.example.poppa.client.model.ElectricPoleModel;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class ElectricPoleRenderer extends GeoBlockRenderer<ElectricPoleBlockEntity> {
    
    public ElectricPoleRenderer(BlockEntityRendererProvider.Context context) {
        super(new ElectricPoleModel());
    }
}
