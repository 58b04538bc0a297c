package com.valnorex;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import launcher.Launcher;

/**
 * Drives the stand-in host as the launcher does: each call runs action lines and gives back what the
 * launcher printed for them. The mod is loaded once a JVM; a new Game over the same folder is a
 * restart of the same world.
 */
public final class Game implements AutoCloseable {

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private final Launcher launcher;

    public Game(Path folder) {
        Launcher.out = new PrintStream(printed, true, StandardCharsets.UTF_8);
        launcher = new Launcher(folder.resolve("world"), folder.resolve("config"));
    }

    /** Runs the actions and returns what they printed. */
    public String run(String... actions) {
        printed.reset();
        for (String action : actions) {
            launcher.run(action);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Saves the world and logs the local player out, as `quit` does. */
    @Override
    public void close() {
        run("quit");
    }
}
