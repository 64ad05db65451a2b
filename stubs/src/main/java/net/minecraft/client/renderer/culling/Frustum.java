// Stand-in for Minecraft 1.20.1's Frustum: the view volume, from the view rotation and projection, that boxes are tested against.
package net.minecraft.client.renderer.culling;

import net.minecraft.world.phys.AABB;

import org.joml.FrustumIntersection;
import org.joml.Matrix4f;

public class Frustum {
    private final FrustumIntersection intersection;
    private double camX;
    private double camY;
    private double camZ;

    public Frustum(Matrix4f viewRotation, Matrix4f projection) {
        this.intersection = new FrustumIntersection(new Matrix4f(projection).mul(viewRotation));
    }

    /** Sets the camera position the boxes are taken relative to. */
    public void prepare(double camX, double camY, double camZ) {
        this.camX = camX;
        this.camY = camY;
        this.camZ = camZ;
    }

    public boolean isVisible(AABB box) {
        return this.intersection.testAab((float) (box.f_82288_ - this.camX), (float) (box.f_82289_ - this.camY), (float) (box.f_82290_ - this.camZ),
                (float) (box.f_82291_ - this.camX), (float) (box.f_82292_ - this.camY), (float) (box.f_82293_ - this.camZ));
    }
}
