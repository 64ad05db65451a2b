/*
 * A GeckoLib block entity renderer for LemonBoxBlockEntity, which gives each renderer instance its
 * own new LemonBoxModel.
 */
package com.example.poppa.client.renderer;

import com.example.poppa.block.entity.LemonBoxBlockEntity;
import com.example.poppa.client.model.LemonBoxModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class LemonBoxRenderer extends GeoBlockRenderer<LemonBoxBlockEntity> {

    public LemonBoxRenderer() {
        super(new LemonBoxModel());
    }
}
