/*
 * Draws thrown lemon entities on the client by passing a new ThrownLemonModel to GeckoLib's
 * GeoEntityRenderer.
 */
package com.example.poppa.client.renderer;

import com.example.poppa.client.model.ThrownLemonModel;
import com.example.poppa.entity.ThrownLemonEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

/**
 * Renderer for ThrownLemonEntity using GeckoLib.
 */
public class ThrownLemonRenderer extends GeoEntityRenderer<ThrownLemonEntity> {

    public ThrownLemonRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ThrownLemonModel());
        // Runs after super so that 0.15f replaces whatever value the superclass constructor gave
        // this inherited field.
        this.f_114477_ = 0.15f;
    }
}
