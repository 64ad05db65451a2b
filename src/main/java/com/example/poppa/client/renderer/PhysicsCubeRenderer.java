/*
 * Renders PhysicsCubeEntity with GeckoLib, taking resources from a PhysicsCubeModel and keeping
 * the superclass's render settings.
 */
package com.example.poppa.client.renderer;

import com.example.poppa.client.model.PhysicsCubeModel;
import com.example.poppa.entity.PhysicsCubeEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class PhysicsCubeRenderer extends GeoEntityRenderer<PhysicsCubeEntity> {

    public PhysicsCubeRenderer(EntityRendererProvider.Context renderManager) {
        // The renderer-provider context is passed straight through unchanged, alongside a new
        // model for each renderer.
        super(renderManager, new PhysicsCubeModel());
    }
}
