/*
 * Completes a level 3 course and restarts it from its completion sheet, then adds a level 4 start
 * in the nether so that the same sheet offers Continue, which must carry the player to that start.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LevelContinueRestartTest {

    @TempDir
    Path folder;

    @Test
    void completionSheetRestartsAndContinuesToTheNextLevel() {
        try (Game game = new Game(folder)) {
            game.run("login Alex", "gamemode creative", "place valnorex:new_level_block 0 64 2", "use 0 64 2",
                    "type 3", "key enter", "place valnorex:level_end_block 0 64 5", "/ball on", "tp 0.5 64 2.5", "wait 1");
            String alone = game.run("hold w 18", "screen");
            assertTrue(alone.contains("[screen] opened Level Complete!")
                    && alone.contains("There is no next level yet."), alone);
            // Restart puts the ball back on the centre of the start block, where the run began.
            String restarted = game.run("click Restart", "where");
            assertTrue(restarted.contains("Alex 0.500 64.000 2.500 in minecraft:overworld"), restarted);

            // The level 4 start is placed and numbered while the player is not a ball, then the
            // player goes back to the level 3 start in the overworld and becomes a ball there.
            game.run("/ball off", "tp the_nether 0.5 64 0.5", "wait 1", "place valnorex:new_level_block 0 64 2",
                    "use 0 64 2", "type 4", "key enter", "tp overworld 0.5 64 2.5", "wait 1", "/ball on", "wait 1");
            String next = game.run("hold w 18", "screen");
            assertTrue(next.contains("[screen] opened Level Complete!"), next);
            // With a level 4 start now in the world, the sheet no longer says that there is no
            // next level.
            assertFalse(next.contains("There is no next level yet."), next);
            String continued = game.run("click Continue", "wait 1", "where");
            assertTrue(continued.contains("Alex 0.500 64.000 2.500 in minecraft:the_nether"), continued);
        }
    }
}
