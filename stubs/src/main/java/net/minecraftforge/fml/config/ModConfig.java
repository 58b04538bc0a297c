// Stand-in for Forge's ModConfig: one registered config spec of a mod and the file it lives in.
package net.minecraftforge.fml.config;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;

public class ModConfig {
    public enum Type {
        CLIENT;

        public String extension() {
            return name().toLowerCase(Locale.ROOT);
        }
    }

    private final ForgeConfigSpec spec;
    private final String modId;
    private final String fileName;
    private Path file;

    public ModConfig(Type type, ForgeConfigSpec spec, String modId) {
        this.spec = spec;
        this.modId = modId;
        // e.g. valnorex-client.toml
        this.fileName = modId + "-" + type.extension() + ".toml";
    }

    public ForgeConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    /** host hook: where load() last read the file from; null before. */
    public Path getFullPath() {
        return file;
    }

    /** host hook: reads (or first writes) configDir/fileName into the spec. */
    public void load(Path configDir) {
        file = configDir.resolve(fileName);
        spec.load(file);
    }

    /**
     * host hook: the launcher's `config KEY VALUE` — rewrites that key's line in the file as a
     * player editing it would (unchecked; the next load corrects a bad value). False when the
     * spec has no such key.
     */
    public boolean editFile(String key, String valueText) {
        if (file == null) {
            throw new IllegalStateException("Config " + fileName + " is not loaded yet");
        }
        if (spec.getValues().stream().noneMatch(v -> v.getKey().equals(key))) {
            return false;
        }
        try {
            List<String> out = new ArrayList<>();
            boolean replaced = false;
            for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                String trimmed = line.trim();
                int eq = trimmed.indexOf('=');
                if (!trimmed.startsWith("#") && eq > 0 && trimmed.substring(0, eq).trim().equals(key)) {
                    line = key + " = " + valueText;
                    replaced = true;
                }
                out.add(line);
            }
            if (!replaced) {
                out.add(key + " = " + valueText);
            }
            Files.write(file, out, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return true;
    }
}
