// Stand-in for Minecraft 1.20.1's OverlayTexture: the packed "no overlay" value (u 0, v 10).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY */
    public static final int f_118083_ = 10 << 16;
}
