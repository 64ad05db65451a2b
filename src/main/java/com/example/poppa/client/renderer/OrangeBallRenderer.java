/*
 * Draws OrangeBallEntity with GeckoLib, taking its resources from an OrangeBallModel, and gives
 * the entity a small shadow.
 */
package com.example.poppa.client.renderer;

import com.example.poppa.OrangeBallEntity;
import com.example.poppa.client.model.OrangeBallModel;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class OrangeBallRenderer extends GeoEntityRenderer<OrangeBallEntity> {

    public OrangeBallRenderer(EntityRendererProvider.Context renderManager) {
        // The field is assigned only after super returns, so 0.2f replaces whatever the
        // constructor chain set.
        super(renderManager, new OrangeBallModel());
        // Reduce shadow size
        this.f_114477_ = 0.2f;
    }
}
