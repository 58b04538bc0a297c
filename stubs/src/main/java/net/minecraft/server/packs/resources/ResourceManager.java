// Stand-in for Minecraft's ResourceManager: reads assets/<namespace>/<path> from the classpath.
package net.minecraft.server.packs.resources;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/** The client resources: the stand-in's and the mod's files on the classpath, under assets/. */
public class ResourceManager {

    private final ClassLoader loader;

    public ResourceManager() {
        this(Thread.currentThread().getContextClassLoader() != null
                ? Thread.currentThread().getContextClassLoader()
                : ResourceManager.class.getClassLoader());
    }

    // host hook: a manager over another class loader (tests, a launcher with its own loader).
    public ResourceManager(ClassLoader loader) {
        this.loader = loader;
    }

    /** The resource at the location, or empty when no such file exists. */
    public Optional<Resource> m_213713_(ResourceLocation location) {
        String path = hostPath(location);
        URL url = loader.getResource(path);
        return url == null ? Optional.empty() : Optional.of(new Resource(location, url));
    }

    /** Opens the resource; a missing one is a FileNotFoundException. */
    public InputStream m_215595_(ResourceLocation location) throws IOException {
        return m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString()))
                .m_215507_();
    }

    /** Opens the resource as UTF-8 text; a missing one is a FileNotFoundException. */
    public BufferedReader m_215597_(ResourceLocation location) throws IOException {
        return m_213713_(location).orElseThrow(() -> new FileNotFoundException(location.toString()))
                .m_215508_();
    }

    // host hook: the classpath path of a location, assets/<namespace>/<path>.
    public static String hostPath(ResourceLocation location) {
        return "assets/" + location.m_135827_() + "/" + location.m_135815_();
    }
}
