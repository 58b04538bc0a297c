/*
 * Tests PadTrigger. touch reports true only when the ball reaches a pad it is not already on.
 * Cells of the same height and last field that touch a remembered cell, diagonals included, join
 * that pad. settle forgets remembered cells the ball's footprint no longer overlaps.
 */
package com.valnorex.pad;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import com.valnorex.pad.PadTrigger.Contact;

class PadTriggerTest {

    @Test
    void firesOncePerArrivalAndSettleForgetsCellsLeftBehind() {
        PadTrigger trigger = new PadTrigger();
        // The first touch of a cell fires, touching it again does not, and a separate cell fires.
        assertTrue(trigger.touch(new Contact(0, 0, 0, 1)));
        assertFalse(trigger.touch(new Contact(0, 0, 0, 1)));
        assertTrue(trigger.touch(new Contact(3, 0, 0, 1)));
        // The footprint covers x 0.2 to 0.8, so cell 0 stays remembered while cell 3 is forgotten
        // and fires again.
        trigger.settle(0.2, 0.2, 0.8, 0.8);
        assertFalse(trigger.touch(new Contact(0, 0, 0, 1)), "still under the ball");
        assertTrue(trigger.touch(new Contact(3, 0, 0, 1)), "left and came back");
        // A footprint that only meets a cell's edge has left it.
        trigger.settle(1.0, 0.2, 1.6, 0.8);
        assertFalse(trigger.isOnPad());
        assertTrue(trigger.touch(new Contact(0, 0, 0, 1)));
    }

    @Test
    void neighbouringCellsOfTheSameSetupAreOnePad() {
        PadTrigger trigger = new PadTrigger();
        assertTrue(trigger.touch(new Contact(0, 0, 0, 1)));
        // (1,0,1) touches (0,0,0) diagonally and (2,0,0) touches (1,0,1), so neither fires. A
        // different last field, a different height, or a gap of two cells from (2,0,0) each fire.
        assertFalse(trigger.touch(new Contact(1, 0, 1, 1)), "diagonal neighbour");
        assertFalse(trigger.touch(new Contact(2, 0, 0, 1)), "neighbour of the joined cell");
        assertTrue(trigger.touch(new Contact(-1, 0, 0, 2)), "other setup");
        assertTrue(trigger.touch(new Contact(0, 1, 1, 1)), "other height");
        assertTrue(trigger.touch(new Contact(4, 0, 0, 1)), "two cells away");
    }
}
