/*
 * Checks that ball form hides the health, food, hotbar and crosshair parts of the vanilla HUD, and
 * that it swallows the action keys and pad use that work for a walking player.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BallLockTest {

    @TempDir
    Path folder;

    /** What the presses and a right-click on the pad print; a screen they open is closed after each. */
    private static String presses(Game game) {
        StringBuilder printed = new StringBuilder();
        // Four key presses and a right-click on the pad at 3 64 3, each followed by escape so a
        // screen opened by one does not take the next.
        for (String action : new String[] {"press e", "press q", "press 1", "press attack", "use 3 64 3"}) {
            printed.append(game.run(action));
            game.run("key escape");
        }
        return printed.toString();
    }

    @Test
    void aBallHidesTheHudAndIgnoresActionKeys() {
        try (Game game = new Game(folder)) {
            game.run("login Alex", "gamemode creative", "setblock 3 64 3 valnorex:speed_boost");
            assertTrue(game.run("hud").contains("vanilla HUD hidden: none"));
            String walking = presses(game);
            for (String seen : new String[] {"opened Inventory", "drops the held item", "selects hotbar slot 1",
                    "attacks", "opened Speed Boost"}) {
                assertTrue(walking.contains(seen), seen + " in " + walking);
            }
            game.run("/ball on");
            String hud = game.run("hud");
            for (String hidden : new String[] {"player_health", "food_level", "hotbar", "crosshair"}) {
                // (?s) lets .* cross line breaks, while [^\n]* keeps the part on the same line as
                // "hidden:", so each part must be in that list.
                assertTrue(hud.matches("(?s).*hidden: [^\n]*" + hidden + ".*"), hidden + " in " + hud);
            }
            // Empty means none of the five actions printed anything once the player is a ball.
            assertEquals("", presses(game));
        }
    }
}
