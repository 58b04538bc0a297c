package com.valnorex.machine;

import java.util.List;

/** The three machine kinds. Ids are also used in translation keys. */
public enum MachineKind {

    /**
     * The order of settings is the array index order, which saves, geometry and motion read by
     * position. Platform: 0 distance, 1 speed, 2 width. Spinner and hammer: 0 length, 1 speed.
     * Reordering breaks saved machines.
     */
    MOVING_PLATFORM("moving_platform",
            new Setting("distance", 1, 64, 6),
            new Setting("speed", 0.5, 20, 3),
            new Setting("width", 1, 8, 3)),
    SPINNER("spinner",
            new Setting("length", 1, 16, 3),
            new Setting("speed", 1, 120, 20)),
    HAMMER("hammer",
            new Setting("length", 2, 16, 4),
            new Setting("speed", 5, 60, 20));

    /** One setting row: its id, its allowed range and its default. */
    public record Setting(String id, double min, double max, double defaultValue) {

        public boolean accepts(double value) {
            // Both ends are inclusive. NaN fails both comparisons and is rejected.
            return value >= min && value <= max;
        }
    }

    private final String id;
    private final List<Setting> settings;

    MachineKind(String id, Setting... settings) {
        this.id = id;
        this.settings = List.of(settings);
    }

    public String id() {
        return id;
    }

    public List<Setting> settings() {
        return settings;
    }

    /** A fresh settings array holding every default. */
    public double[] defaults() {
        // A new array is built on every call, so callers may keep and change it.
        double[] values = new double[settings.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = settings.get(i).defaultValue();
        }
        return values;
    }

    /** True when {@code values} has exactly this machine's length and every value in range. */
    public boolean accepts(double[] values) {
        if (values == null || values.length != settings.size()) {
            return false;
        }
        for (int i = 0; i < values.length; i++) {
            if (!settings.get(i).accepts(values[i])) {
                return false;
            }
        }
        return true;
    }
}
