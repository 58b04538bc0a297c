// Stand-in helper (not a game class): the English language table behind translatable components.
package net.minecraft.network.chat;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Reads every {@code assets/<namespace>/lang/en_us.json} on the classpath (the stand-in's own small
 * game file and the mod's), so a key missing from all of them shows as the raw key.
 */
final class Translations {
    /**
     * Only English files are matched, unlike the game, which also loads the player's chosen
     * language on top of en_us.
     */
    private static final Pattern LANG_FILE = Pattern.compile("assets/([a-z0-9_.-]+)/lang/en_us\\.json");
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private static volatile Map<String, String> table;

    static synchronized void reload() {
        Map<String, String> loaded = new HashMap<>();
        List<String> files = new ArrayList<>();
        ClassLoader loader = Translations.class.getClassLoader();
        try {
            Enumeration<URL> roots = loader.getResources("assets");
            while (roots.hasMoreElements()) {
                findLangFiles(roots.nextElement(), files);
            }
        } catch (IOException e) {
            // Nothing found: every key shows raw.
        }
        // The game's namespace first, so a mod may override a game key.
        files.sort((a, b) -> Boolean.compare(!a.startsWith("assets/minecraft/"), !b.startsWith("assets/minecraft/")));
        for (String file : files) {
            try {
                Enumeration<URL> copies = loader.getResources(file);
                while (copies.hasMoreElements()) {
                    read(copies.nextElement(), loaded);
                }
            } catch (IOException | RuntimeException e) {
                System.err.println("[stand-in] Could not read language file " + file + ": " + e);
            }
        }
        table = loaded;
    }

    private static void findLangFiles(URL root, List<String> files) throws IOException {
        if ("file".equals(root.getProtocol())) {
            Path dir;
            try {
                dir = Paths.get(root.toURI());
            } catch (Exception e) {
                return;
            }
            try (DirectoryStream<Path> namespaces = Files.newDirectoryStream(dir)) {
                for (Path ns : namespaces) {
                    if (Files.isRegularFile(ns.resolve("lang").resolve("en_us.json"))) {
                        add(files, "assets/" + ns.getFileName() + "/lang/en_us.json");
                    }
                }
            }
        } else if ("jar".equals(root.getProtocol())) {
            URLConnection connection = root.openConnection();
            if (connection instanceof JarURLConnection jar) {
                try (JarFile file = new JarFile(Paths.get(jar.getJarFileURL().getPath()).toFile())) {
                    Enumeration<JarEntry> entries = file.entries();
                    while (entries.hasMoreElements()) {
                        String name = entries.nextElement().getName();
                        if (LANG_FILE.matcher(name).matches()) {
                            add(files, name);
                        }
                    }
                }
            }
        }
    }

    private static void add(List<String> files, String name) {
        if (!files.contains(name)) {
            files.add(name);
        }
    }

    private static void read(URL url, Map<String, String> into) throws IOException {
        try (InputStream in = url.openStream(); Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : json.entrySet()) {
                if (e.getValue().isJsonPrimitive()) {
                    into.put(e.getKey(), e.getValue().getAsString());
                }
            }
        }
    }

    static Map<String, String> table() {
        Map<String, String> t = table;
        if (t == null) {
            reload();
            t = table;
        }
        return t;
    }

    /** The translated text: the raw key when unknown, else the pattern with %s / %n$s filled from args. */
    static String translate(String key, Object[] args) {
        String pattern = table().get(key);
        if (pattern == null) {
            return key;
        }
        StringBuilder out = new StringBuilder();
        Matcher m = ARG.matcher(pattern);
        int next = 0;
        int last = 0;
        while (m.find()) {
            out.append(pattern, last, m.start());
            last = m.end();
            if ("%".equals(m.group(2))) {
                out.append('%');
                continue;
            }
            int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
            if (index >= 0 && index < args.length) {
                Object arg = args[index];
                out.append(arg instanceof Component c ? c.getString() : String.valueOf(arg));
            } else {
                out.append(m.group());
            }
        }
        out.append(pattern, last, pattern.length());
        return out.toString();
    }
}
