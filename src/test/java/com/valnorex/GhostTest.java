/*
 * Builds a level 3 course from a start at 0 64 2 to an end at 0 64 6, then checks the ghosts that
 * finished runs leave behind: the player's own ghost with no name label, another player's ghost
 * labelled with its name and time, and neither once showGhosts is off.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GhostTest {

    @TempDir
    Path folder;

    @Test
    void runsLeaveGhostsForTheNextRun() {
        try (Game game = new Game(folder)) {
            game.run("login Alex", "gamemode creative", "place valnorex:new_level_block 0 64 2", "use 0 64 2",
                    "type 3", "key enter", "place valnorex:level_end_block 0 64 6", "/ball on", "tp 0.5 64 2.5",
                    "wait 1", "hold w 6", "wait 10");
            assertTrue(game.run("hold w 20").contains("[screen] opened Level Complete!"));
            String own = game.run("key escape", "tp 0.5 64 2.5", "wait 3", "render");
            // The player's own ghost is a ball drawn after entities and carries no label with its
            // name.
            assertTrue(own.contains("after entities\n[render]   valnorex_ball") && !own.contains("label \"Alex"), own);

            game.run("logout", "login Bob", "/ball on", "tp 0.5 64 2.5", "wait 1");
            String bob = game.run("hold w 26", "screen");
            // The time on Bob's completion sheet is the one Alex must later see on Bob's ghost
            // label.
            Matcher time = Pattern.compile("Time: (\\S+) s").matcher(bob);
            assertTrue(time.find(), bob);
            String other = game.run("logout", "login Alex", "tp 0.5 64 2.5", "wait 3", "render");
            assertTrue(other.contains("label \"Bob - " + time.group(1) + " s\""), other);

            String hidden = game.run("config showGhosts false", "render");
            assertFalse(hidden.contains("after entities") || hidden.contains("Bob - "), hidden);
        }
    }
}
