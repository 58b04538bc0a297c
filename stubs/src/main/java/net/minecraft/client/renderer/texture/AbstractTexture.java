// Stand-in for Minecraft's AbstractTexture: a texture object with an id; loading is the subclass's.
package net.minecraft.client.renderer.texture;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.server.packs.resources.ResourceManager;

/** The id is a plain counter; no GL texture is created. */
public abstract class AbstractTexture implements AutoCloseable {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private int id = -1;

    /** The texture's id, handed out on first use. */
    public int m_117963_() {
        if (id == -1) {
            id = NEXT_ID.getAndIncrement();
        }
        return id;
    }

    /** Loads the texture's pixels from the resources. */
    public abstract void m_6704_(ResourceManager resources) throws IOException;

    @Override
    public void close() {
    }
}
