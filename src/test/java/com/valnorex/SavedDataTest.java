/*
 * Builds a level with a speed pad, a moving platform, a start numbered 3 and an end block, then
 * finishes one timed run and saves. A second Game opened on the same folder must then show the pad
 * strength, the machine values, the level number and the best time. The second session depends on
 * the first having run save before its Game closed.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SavedDataTest {

    @TempDir
    Path folder;

    @Test
    void startsBestTimesPadsAndMachinesSurviveARestart() {
        // The time is declared outside the first session so the second one can compare the saved
        // best time with the time printed at the end of the run.
        Matcher time;
        try (Game game = new Game(folder)) {
            game.run("login Alex", "gamemode creative", "look -90 0",
                    "place valnorex:speed_boost 5 64 8", "use 5 64 8", "key backspace", "key backspace", "type 10", "key enter",
                    "place valnorex:moving_platform 8 64 2", "use 8 64 2", "key backspace", "type 2", "key enter",
                    "look 0 0", "place valnorex:new_level_block 0 64 2", "use 0 64 2", "type 3", "key enter",
                    "place valnorex:level_end_block 0 64 5", "/ball on", "tp 0.5 64 2.5", "wait 1");
            // Rolling for 18 ticks must reach the end block, and the screen then shows the run's
            // time in seconds.
            String done = game.run("hold w 18", "screen");
            time = Pattern.compile("Time: (\\S+) s").matcher(done);
            assertTrue(time.find(), done);
            assertTrue(game.run("key escape", "save").contains("[save]"));
        }
        try (Game game = new Game(folder)) {
            game.run("login Alex", "/ball off");
            String pad = game.run("use 5 64 8", "screen", "key escape");
            assertTrue(pad.contains("Adds 10 blocks per second"), pad);
            String machine = game.run("use 8 64 2", "screen", "key escape");
            // Only the first machine value was edited, from its default 6 to 2, so the other two
            // keep their default of 3.
            assertTrue(machine.contains("Moves 2 blocks at 3 blocks per second, 3"), machine);
            String hud = game.run("/ball on", "tp 0.5 64 2.5", "wait 2", "hud");
            // The best time shown on the hud must be the exact text printed when the run ended.
            assertTrue(hud.contains("\"Level 3\"") && hud.contains("\"Best: " + time.group(1) + " s\""), hud);
        }
    }
}
