// Stand-in for Mojang's Tesselator: one buffer builder whose batches are recorded, with the shader state, when ended.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class Tesselator {
    private static final Tesselator INSTANCE = new Tesselator();

    private final BufferBuilder builder = new BufferBuilder();
    /** Every batch ended, in order. */
    public final List<Draw> drawn = new ArrayList<>();

    /** getInstance */
    public static Tesselator m_85913_() {
        return INSTANCE;
    }

    /** getBuilder */
    public BufferBuilder m_85915_() {
        return this.builder;
    }

    /** end: the batch is drawn with the current shader, texture 0 and shader colour. */
    public void m_85914_() {
        VertexFormat.Mode mode = this.builder.mode();
        VertexFormat format = this.builder.format();
        List<BufferBuilder.Vertex> vertices = this.builder.end();
        this.drawn.add(new Draw(mode, format, RenderSystem.getShader(), RenderSystem.getShaderTexture(0),
                RenderSystem.getShaderColor(), vertices));
    }

    /** One drawn batch. */
    public record Draw(VertexFormat.Mode mode, VertexFormat format, ShaderInstance shader, ResourceLocation texture,
                       float[] shaderColor, List<BufferBuilder.Vertex> vertices) {
    }
}
