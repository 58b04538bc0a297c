/*
 * Opens the ball menu, clicks the glass ball's cell, and checks that the menu marks it selected
 * and that the render then uses its texture in place of the default marble's.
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

class BallSelectTest {

    @TempDir
    Path folder;

    @Test
    void clickingACellPicksThatBall() {
        try (Game game = new Game(folder)) {
            game.run("login Alex", "/ball on");
            assertTrue(game.run("/ball select").contains("[screen] opened Choose Your Ball"));
            int[] cell = ((BallSelectScreen) Minecraft.m_91087_().f_91080_).cellCenter(BallType.GLASS_BALL.ordinal());
            game.run("clickat " + cell[0] + " " + cell[1]);
            String screen = game.run("screen");
            // The screen text must name Glass Ball with Selected and must leave out Classic
            // Marble, the ball the player had before the click.
            assertTrue(screen.contains("Glass Ball") && screen.contains("Selected"), screen);
            assertFalse(screen.contains("Classic Marble"), screen);
            game.run("key escape");
            String render = game.run("render");
            assertTrue(render.contains("textures/ball/glass_ball.png"), render);
            assertFalse(render.contains("textures/ball/classic_marble.png"), render);
        }
    }
}
