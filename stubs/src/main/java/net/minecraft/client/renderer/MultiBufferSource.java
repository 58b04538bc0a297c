// Stand-in for Minecraft's MultiBufferSource: hands out a vertex buffer per render type and records each batch drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Where drawing code gets the buffer for a render type. */
public interface MultiBufferSource {

    /** The buffer for the render type. */
    VertexConsumer m_6299_(RenderType type);

    /** A buffer source that "draws" (records) its batches when ended. */
    static BufferSource m_109898_(BufferBuilder builder) {
        return new BufferSource(builder);
    }

    /**
     * Buffers per render type (by name, texture and mode); ending the batch moves every buffer's
     * vertices into the drawn log the host reads.
     */
    class BufferSource implements MultiBufferSource {

        /** One drawn batch: the render type's name, its texture, the mode and the vertices. */
        public record Batch(String renderType, ResourceLocation texture, VertexFormat.Mode mode,
                            List<BufferBuilder.Vertex> vertices) {

            // host hook: one line describing the batch: name, texture, vertex count, the centre of its
            // vertices and where the first and last ones are (which move as a drawn ball or a machine's
            // symmetric part turns).
            public String describe() {
                double x = 0, y = 0, z = 0;
                for (BufferBuilder.Vertex v : vertices) {
                    x += v.x();
                    y += v.y();
                    z += v.z();
                }
                int n = Math.max(1, vertices.size());
                BufferBuilder.Vertex first = vertices.isEmpty() ? null : vertices.get(0);
                BufferBuilder.Vertex last = vertices.isEmpty() ? null : vertices.get(vertices.size() - 1);
                return String.format(Locale.ROOT, "%s %s %s: %d vertices around (%.2f, %.2f, %.2f)%s",
                        renderType, texture == null ? "-" : texture, mode, vertices.size(), x / n, y / n, z / n,
                        first == null ? "" : String.format(Locale.ROOT, ", first at (%.2f, %.2f, %.2f), last at (%.2f, %.2f, %.2f)",
                                first.x(), first.y(), first.z(), last.x(), last.y(), last.z()));
            }
        }

        private static final List<Batch> DRAWN = new ArrayList<>();

        private final Map<String, Entry> buffers = new LinkedHashMap<>();

        private record Entry(RenderType type, BufferBuilder builder) {
        }

        BufferSource(BufferBuilder fallback) {
        }

        @Override
        public VertexConsumer m_6299_(RenderType type) {
            String key = type.hostName() + "|" + type.hostTexture().map(Object::toString).orElse("") + "|" + type.hostMode();
            return buffers.computeIfAbsent(key, k -> new Entry(type, new BufferBuilder(256))).builder();
        }

        /** Ends (draws) every batch. */
        public void m_109911_() {
            for (Entry entry : buffers.values()) {
                List<BufferBuilder.Vertex> vertices = entry.builder().hostTake();
                if (!vertices.isEmpty()) {
                    DRAWN.add(new Batch(entry.type().hostName(), entry.type().hostTexture().orElse(null),
                            entry.type().hostMode(), vertices));
                }
            }
        }

        // host hook: every batch drawn (by any buffer source) since the last drain, handed over and cleared.
        public static List<Batch> hostDrainDrawn() {
            List<Batch> drawn = new ArrayList<>(DRAWN);
            DRAWN.clear();
            return drawn;
        }
    }
}
