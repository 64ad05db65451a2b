// Stand-in for Mojang's GlStateManager: only the blend factor enums the mod and RenderSystem name; no GL calls.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor {
        SRC_ALPHA, ONE
    }

    public enum DestFactor {
        ONE_MINUS_SRC_ALPHA, ONE, ZERO
    }
}
