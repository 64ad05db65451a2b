// Stand-in for Minecraft 1.20.1's ModelPart: a model part's rotation, as arm poses set it.
package net.minecraft.client.model.geom;

public final class ModelPart {
    /** xRot */
    public float f_104203_;
    /** yRot */
    public float f_104204_;

    public ModelPart() {
    }
}
