// Stand-in for Mojang's GlStateManager: only the blend factor enums the mod names; no GL calls.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor {
        SRC_ALPHA
    }

    public enum DestFactor {
        ONE
    }
}
