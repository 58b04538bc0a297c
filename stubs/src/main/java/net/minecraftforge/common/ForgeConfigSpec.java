// Stand-in for Forge's ForgeConfigSpec: typed config values read from and written to a plain `key = value` toml file.
package net.minecraftforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A fixed list of values built by {@link Builder}. The file holds one `key = value` line per
 * value, each below its comment lines; a missing file is written with the defaults, and a
 * missing or invalid value is set back to its default and the file rewritten (with a warning).
 */
public class ForgeConfigSpec {
    private static final Logger LOGGER = LoggerFactory.getLogger("ForgeConfigSpec");

    private final List<ConfigValue<?>> values;
    private boolean loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = Collections.unmodifiableList(values);
        for (ConfigValue<?> value : values) {
            value.spec = this;
        }
    }

    /** host hook: the values in definition order, for the launcher to list or change. */
    public List<ConfigValue<?>> getValues() {
        return values;
    }

    /** host hook: reads the file into the values; writes it with defaults when absent or when a value was fixed. */
    public void load(Path file) {
        boolean exists = Files.exists(file);
        boolean rewrite = !exists;
        Map<String, String> read = new HashMap<>();
        if (exists) {
            try {
                for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
                    String trimmed = line.trim();
                    int eq = trimmed.indexOf('=');
                    if (trimmed.isEmpty() || trimmed.startsWith("#") || trimmed.startsWith("[") || eq < 0) {
                        continue;
                    }
                    read.put(unquote(trimmed.substring(0, eq).trim()), trimmed.substring(eq + 1).trim());
                }
            } catch (IOException e) {
                throw new UncheckedIOException("Could not read config " + file, e);
            }
        }
        for (ConfigValue<?> value : values) {
            String text = read.get(value.path);
            if (text == null || !value.setFromText(unquote(text))) {
                if (exists) {
                    LOGGER.warn("Incorrect key {} was corrected from {} to its default, {}.", value.path, text,
                            value.defaultValue);
                }
                value.reset();
                rewrite = true;
            }
        }
        loaded = true;
        if (rewrite) {
            save(file);
        }
    }

    /** host hook: writes every value with its comment lines. */
    public void save(Path file) {
        StringBuilder out = new StringBuilder();
        for (ConfigValue<?> value : values) {
            for (String line : value.comment) {
                out.append('#').append(line).append('\n');
            }
            String allowed = value.allowedValues();
            if (allowed != null) {
                out.append("#Allowed Values: ").append(allowed).append('\n');
            }
            out.append(value.path).append(" = ").append(value.toText()).append("\n\n");
        }
        try {
            if (file.getParent() != null) {
                Files.createDirectories(file.getParent());
            }
            Files.writeString(file, out.toString(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException("Could not write config " + file, e);
        }
    }

    private static String unquote(String text) {
        if (text.length() >= 2 && text.startsWith("\"") && text.endsWith("\"")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String[] comment = new String[0];

        /** The lines belong to the next value defined. */
        public Builder comment(String... lines) {
            comment = lines.clone();
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue, takeComment()));
        }

        public <T extends Enum<T>> EnumValue<T> defineEnum(String path, T defaultValue) {
            return add(new EnumValue<>(path, defaultValue, takeComment()));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(new ArrayList<>(values));
        }

        private String[] takeComment() {
            String[] taken = comment;
            comment = new String[0];
            return taken;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> existing : values) {
                if (existing.getKey().equals(value.getKey())) {
                    throw new IllegalArgumentException("Config key " + value.getKey() + " defined twice");
                }
            }
            values.add(value);
            return value;
        }
    }

    /** One value; get() before the file is loaded fails, as in the game. */
    public abstract static class ConfigValue<T> implements Supplier<T> {
        private final String path;
        private final T defaultValue;
        private final String[] comment;
        private ForgeConfigSpec spec;
        private T value;

        ConfigValue(String path, T defaultValue, String[] comment) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.value = defaultValue;
        }

        @Override
        public T get() {
            if (spec == null || !spec.loaded) {
                throw new IllegalStateException("Cannot get config value before config is loaded: " + path);
            }
            return value;
        }

        /** host hook: the key in the file. */
        public String getKey() {
            return path;
        }

        /** host hook: parses text as the file holds it; false (and no change) when it is not valid. */
        public boolean setFromText(String text) {
            T parsed = parse(text.trim());
            if (parsed == null) {
                return false;
            }
            value = parsed;
            return true;
        }

        void reset() {
            value = defaultValue;
        }

        abstract T parse(String text);

        abstract String toText();

        String allowedValues() {
            return null;
        }

        T raw() {
            return value;
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String[] comment) {
            super(path, defaultValue, comment);
        }

        @Override
        Boolean parse(String text) {
            return switch (text) {
                case "true" -> Boolean.TRUE;
                case "false" -> Boolean.FALSE;
                default -> null;
            };
        }

        @Override
        String toText() {
            return String.valueOf(raw());
        }
    }

    public static class EnumValue<T extends Enum<T>> extends ConfigValue<T> {
        private final Class<T> type;

        EnumValue(String path, T defaultValue, String[] comment) {
            super(path, defaultValue, comment);
            this.type = defaultValue.getDeclaringClass();
        }

        /** By constant name, case ignored. */
        @Override
        T parse(String text) {
            for (T constant : type.getEnumConstants()) {
                if (constant.name().equalsIgnoreCase(text)) {
                    return constant;
                }
            }
            return null;
        }

        @Override
        String toText() {
            return "\"" + raw().name() + "\"";
        }

        @Override
        String allowedValues() {
            StringBuilder names = new StringBuilder();
            for (T constant : type.getEnumConstants()) {
                names.append(names.length() == 0 ? "" : ", ").append(constant.name());
            }
            return names.toString();
        }
    }

    @Override
    public String toString() {
        return "ForgeConfigSpec" + values.stream().map(v -> v.path).toList();
    }
}
