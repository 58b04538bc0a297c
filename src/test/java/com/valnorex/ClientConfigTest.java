package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The client config, changed while the ball is fast: each frame is drawn from the same moment. */
class ClientConfigTest {

    private static final Pattern CAMERA = Pattern.compile("camera THIRD_PERSON_BACK at (\\S+) ");

    @TempDir
    Path folder;

    private static double cameraX(String render) {
        Matcher m = CAMERA.matcher(render);
        assertTrue(m.find(), render);
        return Double.parseDouble(m.group(1));
    }

    @Test
    void configTurnsOffBlurAndPullbackAndChangesTheDrawing() {
        try (Game game = new Game(folder)) {
            // A speed pad to the west makes the ball, looking west, fast enough to blur.
            game.run("login Alex", "/ball on", "look 90 20", "setblock -3 64 0 valnorex:speed_boost west",
                    "hold w 14", "wait 6");
            String fast = game.run("render");
            assertTrue(fast.contains("uniform valnorex:speed_blur.Strength = "), fast);
            game.run("config speedBlur false");
            String unblurred = game.run("render");
            assertFalse(unblurred.contains("speed_blur"), unblurred);
            game.run("config speedCamera false");
            String near = game.run("render");
            // The ball rolls toward -X, so the pulled-back camera sits further toward +X.
            assertTrue(cameraX(near) < cameraX(unblurred) - 0.3, near);
            assertTrue(near.contains("classic_marble.png QUADS") && near.contains("gloss.png QUADS"), near);
            game.run("config shaderPackDrawing ALWAYS");
            String shaderPack = game.run("render");
            assertTrue(shaderPack.contains("classic_marble.png TRIANGLES")
                    && shaderPack.contains("gloss_cutout.png TRIANGLES"), shaderPack);
        }
    }
}
