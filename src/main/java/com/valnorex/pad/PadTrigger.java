package com.valnorex.pad;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks which pad cells a ball is currently touching, so a pad fires once
 * when the ball arrives on it rather than on every tick of contact.
 */
public final class PadTrigger {

    /** One touched block cell, with the setup number of the pad there. */
    public record Contact(int x, int y, int z, int setup) {

        /** Same cell coordinates. */
        boolean isAt(Contact other) {
            return x == other.x && y == other.y && z == other.z;
        }

        /**
         * Whether this contact extends the pad of {@code other}: same setup,
         * same height, and a neighbouring cell (diagonals included).
         */
        boolean continues(Contact other) {
            // Diagonals count, so a 2x2 block of pads with the same setup acts as one pad. A
            // different height or setup fires separately.
            return setup == other.setup && y == other.y
                    && Math.abs(x - other.x) <= 1 && Math.abs(z - other.z) <= 1;
        }

        /** Whether the cell overlaps the given footprint. */
        boolean isUnder(double minX, double minZ, double maxX, double maxZ) {
            // The cell spans x to x+1 and z to z+1. The comparisons are strict, so a footprint
            // whose maxX equals x does not count.
            return x < maxX && x + 1 > minX && z < maxZ && z + 1 > minZ;
        }
    }

    private final List<Contact> occupied = new ArrayList<>();

    /**
     * Records a contact. Returns true when it is new and does not extend a
     * pad the ball is already on, i.e. when the pad should fire.
     */
    public boolean touch(Contact contact) {
        boolean joined = false;
        for (int i = 0; i < occupied.size(); i++) {
            Contact block = occupied.get(i);
            // Touching a recorded cell again replaces its setup but never fires.
            if (block.isAt(contact)) {
                occupied.set(i, contact);
                return false;
            }
            // The scan continues after a join, because a later entry may be this same cell.
            joined |= contact.continues(block);
        }
        // A joining cell is still recorded, so the pad stays known as the ball rolls across it.
        occupied.add(contact);
        return !joined;
    }

    /** Drops every recorded cell that no longer lies under the ball's footprint. */
    public void settle(double minX, double minZ, double maxX, double maxZ) {
        // A cell left behind here would stop its pad from firing when the ball returns.
        occupied.removeIf(block -> !block.isUnder(minX, minZ, maxX, maxZ));
    }

    public void clear() {
        occupied.clear();
    }

    public boolean isOnPad() {
        return !occupied.isEmpty();
    }
}
