// Stand-in for Forge's mod loading (host side): finds @Mod classes, constructs them, registers their @Mod.EventBusSubscriber classes and drives config loading.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * host hook: the whole class is the launcher's entry to loading. Order, as the game does it:
 * {@link #loadMods()}, then DeferredRegister.fillAll(), then the client registration events
 * through {@link #postModBus}, then {@link #loadConfigs}.
 */
public final class ModLoader {

    /** A constructed mod with its own event bus. */
    public record LoadedMod(String modId, Object instance, IEventBus bus) {
    }

    // Markers of the two annotations in a class file's constant pool; a cheap test before loading a class.
    private static final String MOD_MARK = "Lnet/minecraftforge/fml/common/Mod;";
    private static final String SUBSCRIBER_MARK = "Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;";

    private static final Logger LOGGER = LoggerFactory.getLogger("ModLoader");
    private static final Map<String, LoadedMod> MODS = new LinkedHashMap<>();

    /** host hook: loads every mod whose classes sit beside a META-INF/mods.toml on the class path. */
    public static List<LoadedMod> loadMods() {
        Set<Path> roots = new LinkedHashSet<>();
        try {
            Enumeration<URL> tomls = loader().getResources("META-INF/mods.toml");
            while (tomls.hasMoreElements()) {
                roots.add(rootOf(tomls.nextElement()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (roots.isEmpty()) {
            LOGGER.warn("No META-INF/mods.toml on the class path: no mod loaded");
        }
        return loadMods(roots);
    }

    /** host hook: loads the mods found in these class folders or jars. */
    public static List<LoadedMod> loadMods(Collection<Path> roots) {
        List<LoadedMod> loaded = new ArrayList<>();
        for (Path root : roots) {
            loaded.addAll(loadRoot(root));
        }
        return loaded;
    }

    /** host hook: posts a lifecycle/registration event on every mod's bus, that mod being active. */
    public static void postModBus(Event event) {
        for (LoadedMod mod : MODS.values()) {
            postTo(mod, event);
        }
    }

    /** host hook: reads (or writes with defaults) every registered config in configDir, then posts ModConfigEvent.Loading. */
    public static void loadConfigs(Path configDir) {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            config.load(configDir);
            postTo(MODS.get(config.getModId()), new ModConfigEvent.Loading(config));
        }
    }

    /**
     * host hook: the launcher's `config KEY VALUE`: edits that line of the file that holds the
     * key, re-reads it and posts Reloading. False when no config has the key.
     */
    public static boolean changeConfig(String key, String valueText) {
        for (ModConfig config : ModLoadingContext.get().getConfigs()) {
            if (config.getFullPath() != null && config.editFile(key, valueText)) {
                config.load(config.getFullPath().getParent());
                postTo(MODS.get(config.getModId()), new ModConfigEvent.Reloading(config));
                return true;
            }
        }
        return false;
    }

    private static void postTo(LoadedMod mod, Event event) {
        if (mod == null) {
            return;
        }
        ModLoadingContext context = ModLoadingContext.get();
        context.setActive(mod.modId(), mod.bus());
        try {
            mod.bus().post(event);
        } finally {
            context.setActive(null, null);
        }
    }

    private static List<LoadedMod> loadRoot(Path root) {
        List<Class<?>> modClasses = new ArrayList<>();
        List<Class<?>> subscribers = new ArrayList<>();
        for (String name : scan(root)) {
            Class<?> type;
            try {
                type = Class.forName(name, false, loader());
            } catch (ClassNotFoundException | LinkageError e) {
                continue;
            }
            if (type.isAnnotationPresent(Mod.class)) {
                modClasses.add(type);
            }
            if (type.isAnnotationPresent(Mod.EventBusSubscriber.class)) {
                subscribers.add(type);
            }
        }
        List<LoadedMod> loaded = new ArrayList<>();
        for (Class<?> modClass : modClasses) {
            String modId = modClass.getAnnotation(Mod.class).value();
            if (MODS.containsKey(modId)) {
                continue;
            }
            EventBus bus = new EventBus(modId);
            ModLoadingContext context = ModLoadingContext.get();
            context.setActive(modId, bus);
            try {
                Object instance = modClass.getDeclaredConstructor().newInstance();
                LoadedMod mod = new LoadedMod(modId, instance, bus);
                MODS.put(modId, mod);
                loaded.add(mod);
                for (Class<?> subscriber : subscribers) {
                    register(subscriber, mod, modClasses.size() == 1);
                }
            } catch (InvocationTargetException e) {
                throw new IllegalStateException("Mod " + modId + " failed to construct", e.getCause());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Mod " + modId + " could not be constructed", e);
            } finally {
                context.setActive(null, null);
            }
        }
        return loaded;
    }

    /** Registers the class on its bus when it is this mod's (an empty modid counts for the only mod of its root) and the dist matches. */
    private static void register(Class<?> subscriber, LoadedMod mod, boolean onlyModOfRoot) {
        Mod.EventBusSubscriber annotation = subscriber.getAnnotation(Mod.EventBusSubscriber.class);
        boolean ours = annotation.modid().equals(mod.modId()) || annotation.modid().isEmpty() && onlyModOfRoot;
        if (!ours || !Arrays.asList(annotation.value()).contains(FMLEnvironment.dist)) {
            return;
        }
        IEventBus bus = annotation.bus() == Mod.EventBusSubscriber.Bus.MOD ? mod.bus() : MinecraftForge.EVENT_BUS;
        bus.register(subscriber);
    }

    /** Names of the classes in the root that mention either annotation, sorted so registration order is fixed. */
    private static Set<String> scan(Path root) {
        Set<String> names = new TreeSet<>();
        try {
            if (Files.isDirectory(root)) {
                try (Stream<Path> files = Files.walk(root)) {
                    for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                        if (marked(Files.readAllBytes(file))) {
                            names.add(className(root.relativize(file).toString().replace('\\', '/')));
                        }
                    }
                }
            } else {
                try (JarFile jar = new JarFile(root.toFile())) {
                    for (JarEntry entry : Collections.list(jar.entries())) {
                        if (entry.getName().endsWith(".class")) {
                            try (InputStream in = jar.getInputStream(entry)) {
                                if (marked(in.readAllBytes())) {
                                    names.add(className(entry.getName()));
                                }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not scan " + root, e);
        }
        return names;
    }

    private static boolean marked(byte[] bytes) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        return text.contains(MOD_MARK) || text.contains(SUBSCRIBER_MARK);
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }

    private static Path rootOf(URL toml) {
        try {
            if ("jar".equals(toml.getProtocol())) {
                return Path.of(((JarURLConnection) toml.openConnection()).getJarFileURL().toURI());
            }
            // .../META-INF/mods.toml -> the folder above META-INF
            return Path.of(toml.toURI()).getParent().getParent();
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot locate the mod of " + toml, e);
        }
    }

    private static ClassLoader loader() {
        ClassLoader context = Thread.currentThread().getContextClassLoader();
        return context != null ? context : ModLoader.class.getClassLoader();
    }
}
