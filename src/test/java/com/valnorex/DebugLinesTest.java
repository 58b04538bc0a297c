/*
 * Opens the debug screen with F3 and checks the ball lines it shows, then checks that they go when
 * F3 is pressed again.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DebugLinesTest {

    private static final Pattern PADS = Pattern.compile("\\[hud\\] debug Ball pads: (\\d+) fired");

    @TempDir
    Path folder;

    /** The pads fired this session, as the debug screen shows them. */
    private static int padsFired(String hud) {
        Matcher m = PADS.matcher(hud);
        assertTrue(m.find(), hud);
        return Integer.parseInt(m.group(1));
    }

    @Test
    void theDebugScreenShowsTheBallsReadOuts() {
        try (Game game = new Game(folder)) {
            game.run("login Alex", "/ball on", "look 90 20", "setblock -1 64 0 valnorex:speed_boost west", "press f3");
            // The count is read before rolling because it is a session total and need not start at
            // zero.
            int before = padsFired(game.run("hud"));
            game.run("hold w 10");
            String hud = game.run("hud");
            // One pad crossed raises the count by one, and 20 is the speed pad's default strength,
            // since setblock gave it none.
            assertTrue(hud.contains("Ball pads: " + (before + 1) + " fired, last speed_boost 20"), hud);
            assertTrue(hud.contains("[hud] debug Ball rolling: HARD "), hud);
            assertTrue(hud.contains("[hud] debug Ball shader mods: none"), hud);
            game.run("press f3");
            assertFalse(game.run("hud").contains("debug"));
        }
    }
}
