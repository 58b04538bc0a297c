/*
 * Tests LevelBook with plain strings as locations. Several starts can be registered for one level
 * number, and the newest is active. Best times are kept per player and per start, and only a
 * strictly better time is stored. Saved entries, sequence numbers and times can be restored in any
 * order.
 */
package com.valnorex.level;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class LevelBookTest {

    private static final UUID ALEX = new UUID(1, 1);

    @Test
    void newestPlacedStartIsActive() {
        LevelBook<String> book = new LevelBook<>();
        book.register("a", 1);
        book.register("b", 1);
        book.register("c", 2);
        // b was registered after a for level 1, so b is active and entriesFor lists newest first.
        // Registering a again makes it active and the level's entry in levels().
        assertEquals("b", book.activeEntry(1).location());
        assertEquals(List.of("b", "a"), book.entriesFor(1).stream().map(LevelBook.Entry::location).toList());
        book.register("a", 1);
        assertEquals("a", book.activeEntry(1).location());
        assertEquals("a", book.levels().get(1).location());
        // Removing the active a falls back to b, and a level with no start has no active entry.
        book.remove("a");
        assertEquals("b", book.levels().get(1).location());
        assertNull(book.activeEntry(3));
    }

    @Test
    void onlyAStrictlyBetterTimeIsStored() {
        LevelBook<String> book = new LevelBook<>();
        // A time for an unregistered location is refused. A first time of 500 is stored, an equal
        // or worse one is refused, and 499 replaces it.
        assertFalse(book.submitTime(ALEX, "a", 500));
        book.register("a", 1);
        assertTrue(book.submitTime(ALEX, "a", 500));
        assertFalse(book.submitTime(ALEX, "a", 500));
        assertFalse(book.submitTime(ALEX, "a", 600));
        assertTrue(book.submitTime(ALEX, "a", 499));
        assertEquals(499, book.getBestTime(ALEX, 1));
        // Registering b makes it the active start for level 1, and b has no time yet, so the
        // per-level lookup returns -1.
        book.register("b", 1);
        assertEquals(-1, book.getBestTime(ALEX, 1));
    }

    @Test
    void restoreOrderDoesNotMatter() {
        LevelBook<String> counterFirst = new LevelBook<>();
        // The counter set to 10 is not lowered by a restored entry with sequence 3, so the next
        // registration gets 10.
        counterFirst.restoreNextSequence(10);
        counterFirst.restore("a", 1, 3);
        assertEquals(10, counterFirst.register("b", 1).sequence());

        LevelBook<String> entriesFirst = new LevelBook<>();
        // A best time restored before its entry exists is not kept.
        entriesFirst.restoreBestTime("a", ALEX, 300);
        entriesFirst.restore("a", 1, 12);
        // Restoring 5 after an entry with sequence 12 still leaves the next sequence at 13, past
        // the highest entry.
        entriesFirst.restoreNextSequence(5);
        assertEquals(13, entriesFirst.nextSequence());
        assertEquals(-1, entriesFirst.getBestTime(ALEX, "a"));
        // Restored times keep the minimum: 400 does not replace 300, and -2 is ignored.
        entriesFirst.restoreBestTime("a", ALEX, 300);
        entriesFirst.restoreBestTime("a", ALEX, 400);
        entriesFirst.restoreBestTime("a", ALEX, -2);
        assertEquals(300, entriesFirst.getBestTime(ALEX, "a"));
    }

    @Test
    void legacyTimesGoToTheActiveStartKeepingTheMinimum() {
        LevelBook<String> book = new LevelBook<>();
        // new has sequence 5, above old's 1, so it is the active start that adopted times go to.
        book.restore("old", 2, 1);
        book.restore("new", 2, 5);
        book.restoreBestTime("new", ALEX, 600);
        // adoptBestTimeByLevel returns true for a level with an active start even when 700 loses
        // to the stored 600. A level with no start or a negative time returns false.
        assertTrue(book.adoptBestTimeByLevel(ALEX, 2, 700));
        assertEquals(600, book.getBestTime(ALEX, "new"));
        assertTrue(book.adoptBestTimeByLevel(ALEX, 2, 500));
        assertEquals(500, book.getBestTime(ALEX, "new"));
        assertEquals(-1, book.getBestTime(ALEX, "old"));
        assertFalse(book.adoptBestTimeByLevel(ALEX, 9, 100));
        assertFalse(book.adoptBestTimeByLevel(ALEX, 2, -1));
    }
}
