// Stand-in for Minecraft's DimensionDataStorage: named saved data, read from and written to the world
// folder's data/<name>.dat.
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * This stub reads and writes each file through CompoundTag with no compression and lets read or
 * write errors escape as UncheckedIOException, whereas Minecraft stores these files compressed and
 * logs such errors.
 */
public class DimensionDataStorage {

    @Nullable
    private final Path folder;
    private final Map<String, SavedData> cache = new LinkedHashMap<>();

    // host hook: the world folder's data directory, or null for a world that is never saved.
    public DimensionDataStorage(@Nullable Path folder) {
        this.folder = folder;
    }

    /** computeIfAbsent: the cached data, else the file's, else a new one. */
    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> loader, Supplier<T> factory, String name) {
        SavedData data = cache.get(name);
        if (data == null) {
            CompoundTag stored = read(name);
            data = stored != null ? loader.apply(stored.m_128469_("data")) : factory.get();
            cache.put(name, data);
        }
        return (T) data;
    }

    @Nullable
    private CompoundTag read(String name) {
        if (folder == null) {
            return null;
        }
        Path file = folder.resolve(name + ".dat");
        if (!Files.exists(file)) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(Files.newInputStream(file))) {
            return CompoundTag.read(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** save: writes every data that changed. */
    public void m_78151_() {
        if (folder == null) {
            return;
        }
        try {
            Files.createDirectories(folder);
            for (Map.Entry<String, SavedData> entry : cache.entrySet()) {
                if (!entry.getValue().m_77764_()) {
                    continue;
                }
                CompoundTag root = new CompoundTag();
                root.m_128365_("data", entry.getValue().m_7176_(new CompoundTag()));
                try (DataOutputStream out = new DataOutputStream(Files.newOutputStream(folder.resolve(entry.getKey() + ".dat")))) {
                    root.write(out);
                }
                entry.getValue().setClean();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
