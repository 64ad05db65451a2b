// Stand-in for Minecraft 1.20.1's RenderType: a named render type with the texture it draws with, its vertex format and mode.
package net.minecraft.client.renderer;

import java.util.Objects;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Nullable;

/**
 * Keys BufferSource batches by name and texture, and carries only a vertex format and mode, with
 * none of the GL state that the game's render types set.
 */
public class RenderType {
    private static final RenderType LINES = new RenderType("lines", null, DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES);
    private static final RenderType CUTOUT = new RenderType("cutout", null, DefaultVertexFormat.BLOCK, VertexFormat.Mode.QUADS);

    private final String name;
    @Nullable
    private final ResourceLocation texture;
    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    private RenderType(String name, @Nullable ResourceLocation texture, VertexFormat format, VertexFormat.Mode mode) {
        this.name = name;
        this.texture = texture;
        this.format = format;
        this.mode = mode;
    }

    /** entityCutoutNoCull */
    public static RenderType m_110458_(ResourceLocation texture) {
        // Makes a new object on each call, unlike the game, which caches this type per texture.
        return new RenderType("entity_cutout_no_cull", texture, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS);
    }

    /** entityTranslucent */
    public static RenderType m_110473_(ResourceLocation texture) {
        return new RenderType("entity_translucent", texture, DefaultVertexFormat.NEW_ENTITY, VertexFormat.Mode.QUADS);
    }

    /** lines */
    public static RenderType m_110504_() {
        return LINES;
    }

    /** cutout (a chunk layer) */
    public static RenderType m_110463_() {
        return CUTOUT;
    }

    /** The texture drawn with, or null for an untextured type. */
    @Nullable
    public ResourceLocation texture() {
        return this.texture;
    }

    public VertexFormat format() {
        return this.format;
    }

    public VertexFormat.Mode mode() {
        return this.mode;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj || obj instanceof RenderType other && this.name.equals(other.name) && Objects.equals(this.texture, other.texture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.texture);
    }

    @Override
    public String toString() {
        return this.texture == null ? this.name : this.name + "[" + this.texture + "]";
    }
}
