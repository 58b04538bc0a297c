/*
 * Takes a creative player through the start block's number sheet: a hint, an error for text, a
 * range message for an empty entry, then a valid number that closes the sheet and labels the
 * block. In survival the block and its label are not drawn, and the block cannot be placed.
 */
package com.valnorex;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LevelStartNumberTest {

    @TempDir
    Path folder;

    @Test
    void creativePlayerNumbersAStartThroughItsSheet() {
        try (Game game = new Game(folder)) {
            game.run("login Alex", "gamemode creative", "place valnorex:new_level_block 3 64 0");
            String opened = game.run("use 3 64 0", "screen");
            assertTrue(opened.contains("[screen] opened Level Number")
                    && opened.contains("Enter a whole number, 1 or more."), opened);
            String typed = game.run("type abc", "screen");
            assertTrue(typed.contains("Not a number."), typed);
            // Three backspaces clear abc, and enter on the empty field keeps the sheet open,
            // showing the range message and no longer the not-a-number error.
            String empty = game.run("key backspace", "key backspace", "key backspace", "key enter", "screen");
            assertTrue(empty.contains("Enter a whole number from 1 to") && !empty.contains("Not a number.")
                    && !empty.contains("closed"), empty);
            String set = game.run("type 3", "key enter");
            assertTrue(set.contains("This start now begins level 3.")
                    && set.contains("[screen] closed Level Number"), set);

            assertTrue(game.run("render").contains("label \"Level 3\""));
            game.run("gamemode survival");
            String survival = game.run("render");
            assertFalse(survival.contains("new_level_block") || survival.contains("label"), survival);
            // A survival player is refused the placement with a can't be placed message.
            assertTrue(game.run("place valnorex:new_level_block 5 64 0").contains("can't be placed"));
        }
    }
}
