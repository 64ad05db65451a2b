/*
 * Renders LemonBlockEntity instances through GeckoLib's GeoBlockRenderer, which takes geometry,
 * texture and animation resources from a LemonModel.
 */
package com.example.poppa.client.renderer;

import com.example.poppa.block.entity.LemonBlockEntity;
import com.example.poppa.client.model.LemonModel;

import software.bernie.geckolib.renderer.GeoBlockRenderer;

public class LemonRenderer extends GeoBlockRenderer<LemonBlockEntity> {

    public LemonRenderer() {
        super(new LemonModel());
    }
}
