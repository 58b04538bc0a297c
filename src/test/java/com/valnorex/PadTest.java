/*
 * Drives one scripted Game session to check three things about the speed boost and jump pads.
 * Their strength is set through a config screen that rejects out-of-range input. That screen opens
 * only in creative mode with the ball off. A ball rolling across the pads is boosted exactly once.
 * Commands run in order on the same Game, so each later step relies on the pads, game mode and
 * ball state left by earlier ones.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PadTest {

    /**
     * Group 1 is the second token after the name, read here as the height, and group 2 is the
     * first velocity component, which is the forward speed when looking along +X.
     */
    private static final Pattern WHERE = Pattern.compile("Alex \\S+ (\\S+) \\S+ in .* velocity (\\S+) ");

    @TempDir
    Path folder;

    @Test
    void padStrengthIsSetAndThePadsFire() {
        try (Game game = new Game(folder)) {
            game.run("login Alex", "gamemode creative", "look -90 0", "place valnorex:speed_boost 5 64 0");
            // Two backspaces clear the field before 150 is typed, and the screen must answer with
            // a Too large message that mentions 100.
            String sheet = game.run("use 5 64 0", "key backspace", "key backspace", "type 150", "key enter", "screen");
            assertTrue(sheet.contains("Too large") && sheet.contains("100."), sheet);
            String set = game.run("key backspace", "key backspace", "key backspace", "type 10", "click Save");
            assertTrue(set.contains("Speed boost set to 10 blocks per second."), set);
            game.run("place valnorex:jump_pad 7 64 0", "use 7 64 0", "key backspace", "key backspace", "key backspace",
                    "type 3", "key enter", "gamemode survival");
            assertFalse(game.run("use 5 64 0").contains("[screen] opened"));
            game.run("gamemode creative", "/ball on");
            assertFalse(game.run("use 5 64 0").contains("[screen] opened"));

            game.run("tp 4 64 0.5", "look -90 0");
            int boosts = 0;
            double lastSpeed = 0;
            double top = 0;
            // Over 22 ticks of holding w, any rise in speed larger than 0.3 between two samples
            // counts as a boost, and each boost must add about 0.5.
            for (int tick = 0; tick < 22; tick++) {
                Matcher where = WHERE.matcher(game.run("hold w 1", "where"));
                assertTrue(where.find());
                double speed = Double.parseDouble(where.group(2));
                if (speed - lastSpeed > 0.3) {
                    boosts++;
                    assertEquals(0.5, speed - lastSpeed, 0.05);
                }
                lastSpeed = speed;
                top = Math.max(top, Double.parseDouble(where.group(1)));
            }
            // The ball must be boosted exactly once, and the jump pad set to 3 must lift it to a
            // peak of about 67 from a floor at 64.
            assertEquals(1, boosts);
            assertEquals(67.0, top, 0.3);

            // Neighbouring pads facing different ways each push their own way.
            String crossed = game.run("setblock 0 64 4 valnorex:speed_boost east", "setblock 1 64 4 valnorex:speed_boost south",
                    "tp 0.5 64 4.5", "wait 3", "where");
            // The regex requires the third velocity component to start with 0.9.
            assertTrue(crossed.matches("(?s).*velocity \\S+ \\S+ 0\\.9.*"), crossed);
        }
    }
}
