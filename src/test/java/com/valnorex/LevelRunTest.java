/*
 * Runs courses built from a numbered start, checkpoint plates and an end block, and checks the HUD
 * texts, the return with R, best times kept between runs, plates that count only once, and a run
 * that ends when its start is removed.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LevelRunTest {

    @TempDir
    Path folder;

    @Test
    void ballRunsFromStartOverACheckpointToTheEnd() {
        try (Game game = new Game(folder)) {
            game.run("login Alex", "gamemode creative", "place valnorex:new_level_block 0 64 2", "use 0 64 2",
                    "type 3", "key enter", "place valnorex:checkpoint 0 64 6", "place valnorex:level_end_block 0 64 11",
                    "/ball on", "tp 0.5 64 2.5", "wait 2");
            // On the start the HUD shows the level number and a get-ready line, and the time line
            // appears only once the ball rolls.
            String waiting = game.run("hud");
            assertTrue(waiting.contains("\"Level 3\"") && waiting.contains("\"Get ready\""), waiting);
            String rolling = game.run("hold w 14", "hud");
            assertTrue(rolling.contains("\"Time: "), rolling);
            assertTrue(game.run("hold w 8").contains("Checkpoint reached (1)"));
            // R sends the ball to the last plate reached, the one at 0 64 6, shown by its centre
            // 0.500 64.000 6.500.
            String back = game.run("press r", "where");
            assertTrue(back.contains("Alex 0.500 64.000 6.500"), back);

            String first = game.run("hold w 25", "screen");
            assertTrue(first.contains("[screen] opened Level Complete!") && first.contains("Level 3")
                    && first.contains("Best: ") && first.contains("First completion!"), first);
            Matcher time = Pattern.compile("Time: (\\S+) s").matcher(first);
            assertTrue(time.find(), first);

            // The same run again, with a rest on the checkpoint: slower by 16 ticks.
            game.run("key escape", "tp 0.5 64 2.5", "wait 2", "hold w 22", "press r", "wait 16");
            String second = game.run("hold w 25", "screen");
            assertTrue(second.contains("[screen] opened Level Complete!")
                    && second.contains("Best: " + time.group(1) + " s"), second);
            assertFalse(second.contains("New record!") || second.contains("First completion!"), second);
        }
    }

    @Test
    void aPlateCountsOnceAndAGoneStartEndsTheRun() {
        try (Game game = new Game(folder)) {
            game.run("login Alex", "gamemode creative", "place valnorex:new_level_block 0 64 2", "use 0 64 2",
                    "type 3", "key enter", "place valnorex:checkpoint 0 64 5", "place valnorex:checkpoint 0 64 8",
                    "place valnorex:level_end_block 0 64 30", "/ball on", "tp 0.5 64 2.5", "wait 2");
            assertTrue(game.run("hold w 30").contains("Checkpoint reached (2)"));
            // Rolling back over the plates does not raise the count to 3, because each plate
            // counts once.
            String back = game.run("look 180 0", "hold w 45", "hud");
            assertTrue(!back.contains("(3)") && back.contains("\"Checkpoints: 2\""), back);
            // The first plate is active again; once it is gone a return lands on the start.
            assertTrue(game.run("setblock 0 64 5 air", "press r").contains("Back to the start"));
            // Removing the start block while the timer runs ends the run, so the HUD loses its
            // time line.
            assertFalse(game.run("hold w 14", "setblock 0 64 2 air", "wait 2", "hud").contains("Time: "));
        }
    }
}
