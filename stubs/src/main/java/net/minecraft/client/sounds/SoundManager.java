// Stand-in for Minecraft's SoundManager: plays nothing, records every sound played and ticks the running ones.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A sound event is looked up in assets/NAMESPACE/sounds.json, whose entries name files under
 * assets/NAMESPACE/sounds/ (.ogg). An unknown event or one without any existing file logs a
 * warning (once per event) and does not play. The game's own sounds (namespace minecraft) are not
 * bundled with the stand-in and count as present. A tickable sound that plays stays active and is
 * ticked by hostTick until it stops itself or is stopped.
 */
public class SoundManager {

    private static final Logger LOGGER = LoggerFactory.getLogger(SoundManager.class);

    /** One play request: the event, category, volume, pitch, position and whether it could play. */
    public record Played(ResourceLocation sound, String source, float volume, float pitch,
                         double x, double y, double z, boolean playing) {

        @Override
        public String toString() {
            return String.format(Locale.ROOT, "%s (%s) volume %.2f pitch %.2f at %.1f %.1f %.1f%s",
                    sound, source, volume, pitch, x, y, z, playing ? "" : " [not played]");
        }
    }

    private final ResourceManager resources;
    private final List<Played> played = new ArrayList<>();
    private final List<TickableSoundInstance> active = new ArrayList<>();
    private final Map<String, JsonObject> soundsJson = new HashMap<>();
    private final Set<ResourceLocation> warned = new HashSet<>();

    public SoundManager(ResourceManager resources) {
        this.resources = resources;
    }

    /** Plays a sound. */
    public void m_120367_(SoundInstance sound) {
        if (sound.hostVolume() <= 0.0F && !sound.m_7784_()) {
            // Silent and not allowed to start silent: the game skips it without a word.
            return;
        }
        boolean found = exists(sound.hostLocation());
        double[] pos = sound.hostPosition();
        played.add(new Played(sound.hostLocation(), sound.hostSource().toString().toLowerCase(Locale.ROOT),
                sound.hostVolume(), sound.hostPitch(), pos[0], pos[1], pos[2], found));
        if (found && sound instanceof TickableSoundInstance tickable && !active.contains(tickable)) {
            active.add(tickable);
        }
    }

    /** Stops a sound. */
    public void m_120399_(SoundInstance sound) {
        active.remove(sound);
    }

    /** Whether the sound is playing. */
    public boolean m_120403_(SoundInstance sound) {
        return active.contains(sound);
    }

    // host hook: one client tick of the sound engine: tick every running tickable sound, drop the stopped ones.
    public void hostTick() {
        for (TickableSoundInstance sound : new ArrayList<>(active)) {
            if (!sound.m_7801_()) {
                sound.m_7788_();
            }
            if (sound.m_7801_()) {
                active.remove(sound);
            }
        }
    }

    // host hook: every play request since the last drain, handed over and cleared.
    public List<Played> hostDrainPlayed() {
        List<Played> drained = new ArrayList<>(played);
        played.clear();
        return drained;
    }

    // host hook: the sounds playing now (a `render` lists the audible ones).
    public List<TickableSoundInstance> hostActive() {
        return List.copyOf(active);
    }

    // host hook: a resource reload forgets the cached sounds.json files and the warnings given.
    public void hostReload() {
        soundsJson.clear();
        warned.clear();
        active.clear();
    }

    private boolean exists(ResourceLocation event) {
        if (event.m_135827_().equals("minecraft")) {
            return true;
        }
        JsonObject json = soundsJson.computeIfAbsent(event.m_135827_(), this::readSoundsJson);
        JsonElement entry = json.get(event.m_135815_());
        if (entry == null || !entry.isJsonObject() || !entry.getAsJsonObject().has("sounds")) {
            warnOnce(event, "Unable to play unknown soundEvent: {}", event);
            return false;
        }
        for (JsonElement file : entry.getAsJsonObject().getAsJsonArray("sounds")) {
            String name = file.isJsonObject() ? file.getAsJsonObject().get("name").getAsString() : file.getAsString();
            boolean isEvent = file.isJsonObject() && file.getAsJsonObject().has("type")
                    && "event".equals(file.getAsJsonObject().get("type").getAsString());
            ResourceLocation location = parse(name, event.m_135827_());
            if (isEvent ? exists(location)
                    : resources.m_213713_(new ResourceLocation(location.m_135827_(),
                            "sounds/" + location.m_135815_() + ".ogg")).isPresent()) {
                return true;
            }
        }
        warnOnce(event, "No sound file of the soundEvent {} is among the resources; it cannot play", event);
        return false;
    }

    private void warnOnce(ResourceLocation event, String message, Object argument) {
        if (warned.add(event)) {
            LOGGER.warn(message, argument);
        }
    }

    private static ResourceLocation parse(String name, String defaultNamespace) {
        int colon = name.indexOf(':');
        return colon < 0 ? new ResourceLocation(defaultNamespace, name)
                : new ResourceLocation(name.substring(0, colon), name.substring(colon + 1));
    }

    private JsonObject readSoundsJson(String namespace) {
        ResourceLocation location = new ResourceLocation(namespace, "sounds.json");
        if (resources.m_213713_(location).isEmpty()) {
            return new JsonObject();
        }
        try (Reader reader = resources.m_215597_(location)) {
            JsonElement json = JsonParser.parseReader(reader);
            return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            LOGGER.warn("Invalid {}: {}", location, e.toString());
            return new JsonObject();
        }
    }
}
