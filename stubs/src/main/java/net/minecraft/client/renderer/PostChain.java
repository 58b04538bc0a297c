// Stand-in for Minecraft's PostChain: a post-processing chain read from its json; running it records the run.
package net.minecraft.client.renderer;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.shaders.Uniform;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

/**
 * Reads the chain's targets and passes, and each pass's program (see EffectInstance). A missing
 * file, a pass naming an undeclared target or an uniform its program lacks fails the construction
 * with an IOException, as the game fails on a broken chain. Each pass's program takes the
 * uniform values its entry gives.
 */
public class PostChain implements AutoCloseable {

    /** One recorded run of a chain: its location, the frame's partial tick and each pass with its uniforms. */
    public record Run(ResourceLocation chain, float partialTick, List<String> passes) {
    }

    private static final List<Run> RUNS = new ArrayList<>();

    /** The passes, in order. Read by reflection under this name. */
    private final List<PostPass> f_110009_ = new ArrayList<>();

    private final ResourceLocation location;

    public PostChain(TextureManager textures, ResourceManager resources, RenderTarget screenTarget,
                     ResourceLocation location) throws IOException, JsonSyntaxException {
        this.location = location;
        if (resources.m_213713_(location).isEmpty()) {
            throw new FileNotFoundException("Failed to load post chain " + location + ": not among the resources");
        }
        JsonObject json;
        try (Reader reader = resources.m_215597_(location)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            if (!parsed.isJsonObject()) {
                throw new JsonSyntaxException("Post chain " + location + " is not a json object");
            }
            json = parsed.getAsJsonObject();
        } catch (JsonSyntaxException e) {
            throw new IOException("Failed to parse post chain " + location + ": " + e.getMessage(), e);
        }
        try {
            Set<String> targets = new HashSet<>();
            targets.add("minecraft:main");
            if (json.has("targets")) {
                for (JsonElement target : json.getAsJsonArray("targets")) {
                    targets.add(target.isJsonObject() ? target.getAsJsonObject().get("name").getAsString()
                            : target.getAsString());
                }
            }
            JsonArray passes = json.has("passes") ? json.getAsJsonArray("passes") : new JsonArray();
            for (JsonElement element : passes) {
                JsonObject pass = element.getAsJsonObject();
                String in = pass.get("intarget").getAsString();
                String out = pass.get("outtarget").getAsString();
                for (String target : new String[]{in, out}) {
                    if (!targets.contains(target)) {
                        throw new IOException("Post chain " + location + ": target '" + target + "' is not declared");
                    }
                }
                PostPass postPass = new PostPass(resources, pass.get("name").getAsString(), in, out);
                if (pass.has("uniforms")) {
                    for (JsonElement u : pass.getAsJsonArray("uniforms")) {
                        String name = u.getAsJsonObject().get("name").getAsString();
                        Uniform uniform = postPass.m_110074_().m_108960_(name);
                        if (uniform == null) {
                            throw new IOException("Post chain " + location + ": uniform '" + name
                                    + "' does not exist in program " + postPass.m_110074_().hostName());
                        }
                        uniform.hostSet(EffectInstance.floats(u.getAsJsonObject().getAsJsonArray("values")));
                    }
                }
                f_110009_.add(postPass);
            }
        } catch (RuntimeException e) {
            throw new IOException("Failed to parse post chain " + location + ": " + e.getMessage(), e);
        }
    }

    /** Resizes the chain's targets to the screen. */
    public void m_110025_(int width, int height) {
    }

    /** Runs every pass; here the run is recorded with each pass's uniform values. */
    public void m_110023_(float partialTick) {
        List<String> passes = new ArrayList<>();
        for (PostPass pass : f_110009_) {
            passes.add(pass.toString());
        }
        RUNS.add(new Run(location, partialTick, passes));
    }

    // host hook: every chain run since the last drain, handed over and cleared.
    public static List<Run> hostDrainRuns() {
        List<Run> runs = new ArrayList<>(RUNS);
        RUNS.clear();
        return runs;
    }

    @Override
    public void close() {
        for (PostPass pass : f_110009_) {
            pass.close();
        }
    }
}
