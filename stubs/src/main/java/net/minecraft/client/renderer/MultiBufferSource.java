// Stand-in for Minecraft 1.20.1's MultiBufferSource: a vertex consumer per render type; the buffer source records its batches.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType renderType);

    /** The game's buffer source: one builder per render type until the batch ends, then recorded in {@link #drawn}. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> pending = new LinkedHashMap<>();
        /** Every batch ended, in order: the render type asked for and the vertices given to it (possibly none). */
        public final List<Batch> drawn = new ArrayList<>();

        @Override
        public VertexConsumer m_6299_(RenderType renderType) {
            return this.pending.computeIfAbsent(renderType, type -> {
                BufferBuilder builder = new BufferBuilder();
                builder.m_166779_(type.mode(), type.format());
                return builder;
            });
        }

        /** endBatch: every pending render type is drawn. */
        public void m_109911_() {
            for (Map.Entry<RenderType, BufferBuilder> entry : this.pending.entrySet()) {
                this.drawn.add(new Batch(entry.getKey(), entry.getValue().end()));
            }
            this.pending.clear();
        }

        /** One drawn batch. */
        public record Batch(RenderType renderType, List<BufferBuilder.Vertex> vertices) {
        }
    }
}
