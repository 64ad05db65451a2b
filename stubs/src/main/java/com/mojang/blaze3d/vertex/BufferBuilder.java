// Stand-in for Mojang's BufferBuilder: a vertex consumer that keeps the vertices it is given, batch by batch.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final List<Vertex> vertices = new ArrayList<>();
    private boolean building;
    private VertexFormat.Mode mode;
    private VertexFormat format;
    private boolean started;
    private double x;
    private double y;
    private double z;
    private int red;
    private int green;
    private int blue;
    private int alpha;
    private float u;
    private float v;
    private int overlay;
    private int light;
    private float normalX;
    private float normalY;
    private float normalZ;

    /** begin: starts a batch of the given mode and format. */
    public void m_166779_(VertexFormat.Mode mode, VertexFormat format) {
        if (this.building) throw new IllegalStateException("Already building!");
        this.building = true;
        this.mode = mode;
        this.format = format;
        this.vertices.clear();
        resetVertex();
    }

    /** Ends the batch: gives back its vertices and is ready for the next begin. */
    public List<Vertex> end() {
        if (!this.building) throw new IllegalStateException("Not building!");
        this.building = false;
        // The batch comes back as a list of vertices, whereas the game's end gives a
        // RenderedBuffer of packed bytes.
        List<Vertex> batch = List.copyOf(this.vertices);
        this.vertices.clear();
        return batch;
    }

    public VertexFormat.Mode mode() {
        return this.mode;
    }

    public VertexFormat format() {
        return this.format;
    }

    @Override
    public VertexConsumer vertex(double x, double y, double z) {
        if (!this.building) throw new IllegalStateException("Not building!");
        if (this.started) throw new IllegalStateException("Vertex not ended (endVertex missing)");
        this.started = true;
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    @Override
    public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
        this.red = red;
        this.green = green;
        this.blue = blue;
        this.alpha = alpha;
        return this;
    }

    @Override
    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    @Override
    public VertexConsumer m_86008_(int packedOverlay) {
        this.overlay = packedOverlay;
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int packedLight) {
        this.light = packedLight;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        this.normalX = x;
        this.normalY = y;
        this.normalZ = z;
        return this;
    }

    @Override
    public void m_5752_() {
        if (!this.started) throw new IllegalStateException("endVertex without a vertex");
        // Every attribute is stored whatever the format, while the game writes only the begun
        // format's elements, in order.
        this.vertices.add(new Vertex((float) this.x, (float) this.y, (float) this.z, this.red, this.green, this.blue, this.alpha,
                this.u, this.v, this.overlay, this.light, this.normalX, this.normalY, this.normalZ));
        resetVertex();
    }

    private void resetVertex() {
        this.started = false;
        // Unset attributes take these defaults here; the game's endVertex throws when the format's
        // elements are not all filled.
        this.red = this.green = this.blue = this.alpha = 255;
        this.u = this.v = 0.0F;
        this.overlay = 0;
        this.light = 0;
        this.normalX = this.normalY = this.normalZ = 0.0F;
    }

    /** One vertex as it was given: position (after the pose), colour 0..255, uv, overlay, light, normal. */
    public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha, float u, float v,
                         int overlay, int light, float normalX, float normalY, float normalZ) {
    }
}
