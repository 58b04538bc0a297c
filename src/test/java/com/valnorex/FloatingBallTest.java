/*
 * Puts a survival ball on a moving platform over air, and a second player standing in midair, then
 * checks that only the player who is not a ball is kicked by the server's flying check while the
 * ball is carried.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FloatingBallTest {

    @TempDir
    Path folder;

    @Test
    void aBallRidingAPlatformOverAirIsNotKickedForFlying() {
        try (Game game = new Game(folder)) {
            game.run("login Alex", "gamemode survival", "setblock 0 70 0 valnorex:moving_platform east",
                    "/ball on", "tp 0.5 71 0.5");
            // Bob has no client moving him, so he stays where he is put: standing in the air.
            game.run("join Bob", "as Bob tp 0.5 100 5.5");
            String riding = game.run("wait 50", "where");
            // Any x other than 0.500, where the ball was teleported, shows that the platform
            // carried it.
            assertFalse(riding.contains("Alex 0.500 "), "carried along: " + riding);
            String later = game.run("wait 50", "where");
            // By the second wait Bob has been kicked for flying, while Alex, whose ball form is
            // allowed to float each tick, is still in the game.
            assertTrue(later.contains("[leave] Bob left the game: Flying is not enabled on this server"), later);
            assertFalse(later.contains("[leave] Alex"), later);
            assertTrue(later.contains(" 71.000 ") && later.contains("on ground true"), later);
        }
    }
}
