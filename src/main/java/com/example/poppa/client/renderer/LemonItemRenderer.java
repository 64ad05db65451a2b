/*
 * Renders LemonItem stacks with GeckoLib, which takes geometry, texture and animation lookups from
 * a LemonItemModel.
 */
package com.example.poppa.client.renderer;

import com.example.poppa.LemonItem;
import com.example.poppa.client.model.LemonItemModel;

import software.bernie.geckolib.renderer.GeoItemRenderer;

public class LemonItemRenderer extends GeoItemRenderer<LemonItem> {

    public LemonItemRenderer() {
        super(new LemonItemModel());
    }
}
