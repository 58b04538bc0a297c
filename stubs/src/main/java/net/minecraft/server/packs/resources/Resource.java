// Stand-in for Minecraft's Resource: one file found among the resources.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.minecraft.resources.ResourceLocation;

public class Resource {

    private final ResourceLocation location;
    private final URL url;

    Resource(ResourceLocation location, URL url) {
        this.location = location;
        this.url = url;
    }

    /** Opens the file. */
    public InputStream m_215507_() throws IOException {
        return url.openStream();
    }

    /** Opens the file as UTF-8 text. */
    public BufferedReader m_215508_() throws IOException {
        return new BufferedReader(new InputStreamReader(m_215507_(), StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return location.toString();
    }
}
