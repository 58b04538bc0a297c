/*
 * Chooses the tiger ball while in ball form and closes the game, then opens a new Game over the
 * same folder; that second block is a restart of the same world and must find both the form and
 * the chosen ball.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valnorex.ball.BallType;
import com.valnorex.client.gui.BallSelectScreen;

import net.minecraft.client.Minecraft;

class BallRestartTest {

    @TempDir
    Path folder;

    @Test
    void ballFormAndBallComeBackAfterARestart() {
        try (Game game = new Game(folder)) {
            game.run("login Alex", "/ball on", "/ball select");
            int[] cell = ((BallSelectScreen) Minecraft.m_91087_().f_91080_).cellCenter(BallType.TIGER_BALL.ordinal());
            game.run("clickat " + cell[0] + " " + cell[1], "key escape");
        }
        // The first game's close ran quit, which saved the world, so logging in again must read
        // the form and the ball back.
        try (Game game = new Game(folder)) {
            game.run("login Alex");
            String where = game.run("where");
            assertTrue(where.contains("size 0.8 by 0.8") && where.contains("camera THIRD_PERSON_BACK"), where);
            String render = game.run("render");
            assertTrue(render.contains("player Alex (drawn by the mod)")
                    && render.contains("textures/ball/tiger_ball.png"), render);
            assertTrue(game.run("/ball on").contains("You are already a ball."));
        }
    }
}
