// Stand-in for Mojang's PoseStack: a real stack of pose and normal matrices on JOML.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poseStack = new ArrayDeque<>();

    public PoseStack() {
        this.poseStack.addLast(new Pose(new Matrix4f(), new Matrix3f()));
    }

    /** translate */
    public void m_85837_(double x, double y, double z) {
        m_252880_((float) x, (float) y, (float) z);
    }

    /** translate */
    public void m_252880_(float x, float y, float z) {
        m_85850_().pose.translate(x, y, z);
    }

    /** scale; the normal matrix takes the inverse scale, normalised, so normals keep their length. */
    public void m_85841_(float x, float y, float z) {
        Pose pose = m_85850_();
        pose.pose.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0.0F) pose.normal.scale(-1.0F);
            return;
        }
        if (x == 0.0F || y == 0.0F || z == 0.0F) return;
        float ix = 1.0F / x;
        float iy = 1.0F / y;
        float iz = 1.0F / z;
        // An exact cube root is used here, where Minecraft uses the approximation
        // Mth.fastInvCubeRoot, so normal scales may differ slightly.
        float norm = (float) (1.0 / Math.cbrt(ix * iy * iz));
        pose.normal.scale(norm * ix, norm * iy, norm * iz);
    }

    /** mulPose */
    public void m_252781_(Quaternionf rotation) {
        Pose pose = m_85850_();
        pose.pose.rotate(rotation);
        pose.normal.rotate(rotation);
    }

    /** pushPose */
    public void m_85836_() {
        Pose last = m_85850_();
        this.poseStack.addLast(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal)));
    }

    /** popPose */
    public void m_85849_() {
        // Minecraft's popPose has no such check and removes the last pose even when it is the base
        // one.
        if (this.poseStack.size() == 1) throw new IllegalStateException("PoseStack underflow: popPose without pushPose");
        this.poseStack.removeLast();
    }

    /** last */
    public Pose m_85850_() {
        return this.poseStack.getLast();
    }

    /** setIdentity */
    public void m_166856_() {
        Pose pose = m_85850_();
        pose.pose.identity();
        pose.normal.identity();
    }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) {
            this.pose = pose;
            this.normal = normal;
        }

        /** pose */
        public Matrix4f m_252922_() {
            return this.pose;
        }

        /** normal */
        public Matrix3f m_252943_() {
            return this.normal;
        }
    }
}
