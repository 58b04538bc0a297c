/*
 * Picks the chrome ball in the menu and compares the textures named in the render output with
 * those of the default marble, for the solid layer and the translucent layer.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valnorex.ball.BallType;
import com.valnorex.client.gui.BallSelectScreen;

import net.minecraft.client.Minecraft;

/** The looks ball_looks.json gives, as read at the launcher's resource load. */
class BallLooksTest {

    @TempDir
    Path folder;

    @Test
    void aChromeBallIsDrawnAsAMirrorUnlikeTheGlossyMarble() {
        try (Game game = new Game(folder)) {
            game.run("login Alex", "/ball on");
            // Before any choice the ball is the classic marble, with its own texture in the solid
            // layer and gloss.png in the translucent one.
            String marble = game.run("render");
            assertTrue(marble.contains("valnorex_ball_solid valnorex:textures/ball/classic_marble.png")
                    && marble.contains("valnorex_ball_translucent valnorex:textures/ball/gloss.png"), marble);
            game.run("/ball select");
            // The cast holds because /ball select has just opened the ball menu; cellCenter gives
            // the screen point of the cell for that ball's ordinal, which clickat then clicks.
            int[] cell = ((BallSelectScreen) Minecraft.m_91087_().f_91080_).cellCenter(BallType.CHROME_BALL.ordinal());
            game.run("clickat " + cell[0] + " " + cell[1], "key escape");
            String chrome = game.run("render");
            assertTrue(chrome.contains("valnorex_ball_solid valnorex:textures/ball/reflection.png")
                    && chrome.contains("valnorex_ball_translucent valnorex:textures/ball/chrome_ball.png"), chrome);
            assertFalse(chrome.contains("gloss.png"), chrome);
        }
    }
}
