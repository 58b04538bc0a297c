// Stand-in for Minecraft's EffectInstance: a post-processing program read from its json, with its uniforms.
package net.minecraft.client.renderer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.blaze3d.shaders.Uniform;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Reads shaders/program/NAME.json and checks its vertex and fragment sources exist; nothing is
 * compiled. The game's own programs (namespace minecraft) are not bundled with the stand-in, so a
 * missing one counts as present, with its uniforms made on first use.
 */
public class EffectInstance implements AutoCloseable {

    private final String name;
    private final boolean lenient;
    private final Map<String, Uniform> uniforms = new LinkedHashMap<>();

    public EffectInstance(ResourceManager resources, String name) throws IOException {
        this.name = name;
        ResourceLocation json = location(name, "shaders/program/", ".json");
        if (resources.m_213713_(json).isEmpty()) {
            if (!json.m_135827_().equals("minecraft")) {
                throw new FileNotFoundException("Failed to load shader program " + name + ": " + json + " is not among the resources");
            }
            lenient = true;
            return;
        }
        lenient = false;
        JsonObject program;
        try (Reader reader = resources.m_215597_(json)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            if (!parsed.isJsonObject()) {
                throw new JsonSyntaxException("Shader program " + json + " is not a json object");
            }
            program = parsed.getAsJsonObject();
        } catch (JsonSyntaxException e) {
            throw new IOException("Failed to parse shader program " + json + ": " + e.getMessage(), e);
        }
        source(resources, program, "vertex", ".vsh");
        source(resources, program, "fragment", ".fsh");
        // Only each uniform's name and values are read; its declared type and count are ignored
        // here, where the game also checks them.
        if (program.has("uniforms")) {
            for (JsonElement element : program.getAsJsonArray("uniforms")) {
                JsonObject uniform = element.getAsJsonObject();
                String uniformName = uniform.get("name").getAsString();
                uniforms.put(uniformName, new Uniform(name, uniformName, floats(uniform.getAsJsonArray("values"))));
            }
        }
    }

    private static void source(ResourceManager resources, JsonObject program, String key, String extension)
            throws IOException {
        if (!program.has(key)) {
            throw new IOException("Shader program has no " + key + " shader");
        }
        ResourceLocation file = location(program.get(key).getAsString(), "shaders/program/", extension);
        if (resources.m_213713_(file).isEmpty() && !file.m_135827_().equals("minecraft")) {
            throw new FileNotFoundException("Failed to load " + key + " shader " + file + ": not among the resources");
        }
    }

    static ResourceLocation location(String name, String prefix, String suffix) {
        int colon = name.indexOf(':');
        String namespace = colon < 0 ? "minecraft" : name.substring(0, colon);
        String path = colon < 0 ? name : name.substring(colon + 1);
        return new ResourceLocation(namespace, prefix + path + suffix);
    }

    static float[] floats(@Nullable JsonArray values) {
        if (values == null) {
            return new float[0];
        }
        float[] result = new float[values.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = values.get(i).getAsFloat();
        }
        return result;
    }

    /** The named uniform, or null when the program declares none of that name. */
    @Nullable
    public Uniform m_108960_(String uniformName) {
        if (lenient) {
            // A lenient program answers every name, so a uniform named in a chain never fails
            // here, unlike the game's lookup, which gives null for any name its json does not
            // declare.
            return uniforms.computeIfAbsent(uniformName, n -> new Uniform(name, n, new float[1]));
        }
        return uniforms.get(uniformName);
    }

    // host hook: the program's name.
    public String hostName() {
        return name;
    }

    // host hook: the program's uniforms with their current values.
    public Map<String, Uniform> hostUniforms() {
        return uniforms;
    }

    /**
     * Closing frees nothing in this stub, while the game's close releases the compiled program.
     */
    @Override
    public void close() {
    }
}
