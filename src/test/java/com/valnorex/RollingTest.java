/*
 * Checks how the ball moves when keys are held. Forward input speeds it up to cruise speed, sneak
 * and s brake it, and jump makes it hop. Ice lets it glide farther than stone, water keeps it
 * afloat, and a wall bounces it back with a sound. Each test builds its own Game through ball(),
 * which logs in, turns ball mode on and sets the view to 90 20. where() then parses the player's
 * state after each step.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valnorex.physics.BallPhysics;

/** Rolling from held keys; the ball looks along -X (yaw 90). */
class RollingTest {

    /**
     * The groups are x, y, the three velocity components and the FOV factor, so in where()'s
     * result index 2 is the x velocity, 3 the y velocity, 4 the z velocity and 5 the FOV factor.
     */
    private static final Pattern WHERE = Pattern.compile(
            "Alex (\\S+) (\\S+) \\S+ .*velocity (\\S+) (\\S+) (\\S+) .*fov factor (\\S+)");

    @TempDir
    Path folder;

    /** x, y, velocity x, y, z and the FOV factor from `where`. */
    private static double[] where(Game game) {
        String where = game.run("where");
        Matcher m = WHERE.matcher(where);
        // The raw output is the failure message, so a format change that breaks the pattern shows
        // what was printed.
        assertTrue(m.find(), where);
        double[] values = new double[6];
        for (int i = 0; i < 6; i++) {
            values[i] = Double.parseDouble(m.group(i + 1));
        }
        return values;
    }

    private static Game ball(Path folder) {
        Game game = new Game(folder);
        game.run("login Alex", "/ball on", "look 90 20");
        return game;
    }

    @Test
    void heldKeysSpeedUpBrakeAndHop() {
        try (Game game = ball(folder)) {
            game.run("hold w 40");
            double[] fast = where(game);
            // Moving along -X gives a negative x velocity, so faster means more negative, and the
            // check bounds it by CRUISE_SPEED. The z velocity must stay near zero, and the FOV
            // factor must widen past 1.
            assertTrue(fast[2] < -0.4 && fast[2] >= -BallPhysics.CRUISE_SPEED, "speed " + fast[2]);
            assertEquals(0.0, fast[4], 1e-3);
            assertTrue(fast[5] > 1.0, "fov " + fast[5]);
            game.run("hold sneak 5");
            // Braking shows as an x velocity less negative than half the earlier cruise value.
            assertTrue(where(game)[2] > fast[2] / 2, "sneak brakes");
            game.run("hold w 15", "hold s 5");
            assertTrue(where(game)[2] > -0.2, "s brakes");
            game.run("hold jump 2");
            double[] hop = where(game);
            // A hop needs the ball above 64.3 and still moving upward.
            assertTrue(hop[1] > 64.3 && hop[3] > 0, "hop " + hop[1]);
        }
    }

    @Test
    void iceGlidesFartherThanStone() {
        try (Game game = ball(folder)) {
            game.run("hold w 20", "wait 20");
            double[] stone = where(game);
            // After a teleport back to the start, an ice strip is filled one layer below the
            // ball's path and the same run is repeated. It passes only if the ball ends more than
            // a block farther along -X and its x velocity stays under twice the stone value.
            game.run("tp 0.5 64 0.5", "fill -30 63 -1 -4 63 1 ice", "hold w 20", "wait 20");
            double[] ice = where(game);
            assertTrue(ice[0] < stone[0] - 1 && ice[2] < 2 * stone[2], stone[0] + " vs " + ice[0]);
            // The water fills a column around the start, and after 60 ticks the ball must sit
            // above 63.3.
            game.run("fill -2 61 -2 2 63 2 water", "tp 0.5 63 0.5", "wait 60");
            assertTrue(where(game)[1] > 63.3, "floats in water");
        }
    }

    @Test
    void wallBouncesTheBallBackWithAnImpactSound() {
        try (Game game = ball(folder)) {
            // A two-high stone wall at x -8 spans z -3 to 3, across the ball's path along -X.
            game.run("fill -8 64 -3 -8 65 3 stone", "hold w 30");
            String hit = game.run("wait 8");
            assertTrue(hit.contains("valnorex:ball.impact"), hit);
            double[] after = where(game);
            // A positive x velocity means the ball is moving back toward +X, and x above -6.55
            // means it stopped short of the wall.
            assertTrue(after[2] > 0 && after[0] > -6.55, "bounced " + after[0] + " " + after[2]);
        }
    }
}
