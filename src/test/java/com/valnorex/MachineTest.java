/*
 * Sets up a moving platform, a hammer and a spinner through their sheets, then checks that the
 * platform's drawing moves, that the platform carries the ball, that the hammer knocks the ball
 * aside, and that a fast spinner arm throws it sideways.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MachineTest {

    private static final Pattern WHERE = Pattern.compile("Alex (\\S+) (\\S+) \\S+ in");
    /**
     * The first entity_cutout line of a render; two renders are compared to see that the
     * platform's parts moved.
     */
    private static final Pattern PARTS = Pattern.compile("entity_cutout .*");

    @TempDir
    Path folder;

    @Test
    void platformCarriesTheBallAndHammerKnocksIt() {
        try (Game game = new Game(folder)) {
            // The first field typed into ends up as the distance 2, and clickat 240 96 picks the
            // speed field, where 30 is refused on Save.
            game.run("login Alex", "gamemode creative", "look -90 0", "place valnorex:moving_platform 2 64 2",
                    "use 2 64 2", "key backspace", "type 2", "clickat 240 96", "key backspace", "type 30");
            String refused = game.run("click Save", "screen");
            assertTrue(refused.contains("Speed: Too large") && !refused.contains("closed"), refused);
            String set = game.run("clickat 240 96", "key backspace", "key backspace", "type 2",
                    "clickat 240 122", "key backspace", "type 8", "click Save");
            assertTrue(set.contains("Moving platform set: distance 2, speed 2, width 8."), set);

            Matcher before = PARTS.matcher(game.run("render"));
            Matcher after = PARTS.matcher(game.run("wait 7", "render"));
            assertTrue(before.find() && after.find());
            assertNotEquals(before.group(), after.group());

            game.run("place valnorex:hammer 2 68 8", "/ball on", "tp 2.5 65.2 2.5", "wait 3");
            double[] xs = new double[3];
            for (int i = 0; i < xs.length; i++) {
                Matcher where = WHERE.matcher(game.run("wait 7", "where"));
                assertTrue(where.find() && where.group(2).equals("65.000"));
                xs[i] = Double.parseDouble(where.group(1));
            }
            // Across three samples taken seven waits apart, x must span more than 0.3, so the ball
            // was carried and not left still.
            assertTrue(Math.max(xs[0], Math.max(xs[1], xs[2])) - Math.min(xs[0], Math.min(xs[1], xs[2])) > 0.3);

            String knocked = game.run("tp 2.5 64 8.5", "wait 32", "where");
            Matcher where = WHERE.matcher(knocked);
            // The output must mention the hammer, and the ball must end more than one block from x
            // 2.5, where it was put.
            assertTrue(knocked.contains("hammer") && where.find()
                    && Math.abs(Double.parseDouble(where.group(1)) - 2.5) > 1, knocked);

            // A ball just ahead of a fast arm's line leaves sideways, the way the arm sweeps.
            game.run("/ball off", "setblock 5 64 20 valnorex:spinner", "tp 5.5 64 17.5", "use 5 64 20", "clickat 240 108",
                    "key backspace", "key backspace", "type 120", "click Save", "/ball on", "tp 7.5 64 20.55");
            String spun = game.run("wait 6", "where");
            // The ball keeps x 7.500 but has left z 20.550, so the arm pushed it along z.
            assertTrue(spun.contains("Alex 7.500 ") && !spun.contains(" 20.550 in"), spun);
        }
    }
}
