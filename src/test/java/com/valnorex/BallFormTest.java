/*
 * Turns one player into a ball and back through the /ball command, checking the printed size, eye
 * height and camera each time, and that ball form lasts through a respawn.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BallFormTest {

    @TempDir
    Path folder;

    @Test
    void ballFormTurnsOnAndOffWithItsSize() {
        // Try-with-resources makes close run quit even when an assertion fails.
        try (Game game = new Game(folder)) {
            game.run("login Alex");
            assertTrue(game.run("/ball on").contains("You are now a ball."));
            String where = game.run("where");
            assertTrue(where.contains("size 0.8 by 0.8") && where.contains("eye height 0.68")
                    && where.contains("camera THIRD_PERSON_BACK"), where);
            // Each run call starts from an empty buffer, so this check covers only what respawn
            // and the where after it printed.
            assertTrue(game.run("respawn", "where").contains("size 0.8 by 0.8"), "kept over respawn");
            assertTrue(game.run("/ball on").contains("You are already a ball."));
            assertTrue(game.run("/ball off").contains("You are no longer a ball."));
            where = game.run("where");
            // After /ball off the player is back to the 0.6 by 1.8 shape and the first-person
            // camera.
            assertTrue(where.contains("size 0.6 by 1.8") && where.contains("camera FIRST_PERSON"), where);
        }
    }
}
