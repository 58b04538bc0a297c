// Stand-in for Mojang's BufferBuilder: collects the vertices written into it instead of filling a GPU buffer.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Keeps every finished vertex as a record, so the host can print what was drawn. */
public class BufferBuilder implements VertexConsumer {

    /** One finished vertex. */
    public record Vertex(float x, float y, float z, int red, int green, int blue, int alpha,
                         float u, float v, int overlay, int light, float nx, float ny, float nz) {
    }

    private final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v, nx, ny, nz;
    private int red = 255, green = 255, blue = 255, alpha = 255, overlay, light;

    /** The capacity is only a hint here. */
    public BufferBuilder(int capacity) {
    }

    @Override
    public VertexConsumer m_5483_(double x, double y, double z) {
        this.x = (float) x;
        this.y = (float) y;
        this.z = (float) z;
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
    public VertexConsumer m_86008_(int overlay) {
        this.overlay = overlay;
        return this;
    }

    @Override
    public VertexConsumer m_85969_(int light) {
        this.light = light;
        return this;
    }

    @Override
    public VertexConsumer m_5601_(float x, float y, float z) {
        this.nx = x;
        this.ny = y;
        this.nz = z;
        return this;
    }

    @Override
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, red, green, blue, alpha, u, v, overlay, light, nx, ny, nz));
    }

    // host hook: the vertices written since the last take, handed over and cleared.
    public List<Vertex> hostTake() {
        List<Vertex> taken = new ArrayList<>(vertices);
        vertices.clear();
        return taken;
    }
}
