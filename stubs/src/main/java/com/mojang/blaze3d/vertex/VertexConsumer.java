// Stand-in for Mojang's VertexConsumer: the chained vertex calls renderers make.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public interface VertexConsumer {
    /** Starts a vertex at the given (already transformed) position. */
    VertexConsumer vertex(double x, double y, double z);

    /** color */
    VertexConsumer m_6122_(int red, int green, int blue, int alpha);

    /** uv */
    VertexConsumer m_7421_(float u, float v);

    /** overlayCoords (packed) */
    VertexConsumer m_86008_(int packedOverlay);

    /** uv2: the packed light */
    VertexConsumer m_85969_(int packedLight);

    /** normal (already transformed) */
    VertexConsumer m_5601_(float x, float y, float z);

    /** endVertex */
    void m_5752_();

    /** vertex: the position transformed by the pose matrix. */
    default VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        Vector4f position = pose.transform(new Vector4f(x, y, z, 1.0F));
        return vertex(position.x(), position.y(), position.z());
    }

    /** color from 0..1 floats */
    default VertexConsumer m_85950_(float red, float green, float blue, float alpha) {
        return m_6122_((int) (red * 255.0F), (int) (green * 255.0F), (int) (blue * 255.0F), (int) (alpha * 255.0F));
    }

    /** normal: transformed by the normal matrix and normalised. */
    default VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) {
        Vector3f transformed = normal.transform(new Vector3f(x, y, z));
        if (transformed.lengthSquared() > 0.0F) transformed.normalize();
        return m_5601_(transformed.x(), transformed.y(), transformed.z());
    }
}
