/*
 * Round-trips LevelSavedData through a CompoundTag, by passing it to m_7176_ and then loading the
 * result. Markers, best times, ghosts and the sequence counter must all be kept. A second test
 * adds an older Players list of best times stored by level number. Loading must move the better of
 * those times onto the level's active start and mark the data for writing.
 */
package com.valnorex.level;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.UUID;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.level.Level;

class LevelSavedDataTest {

    private static final UUID ALEX = new UUID(1, 2);
    private static final UUID SAM = new UUID(3, 4);
    /**
     * A and C share the first key argument while B uses another, so the locations differ in more
     * than block position.
     */
    private static final GlobalPos A = GlobalPos.m_122643_(Level.f_46428_, new BlockPos(1, 64, -2));
    private static final GlobalPos B = GlobalPos.m_122643_(Level.f_46429_, new BlockPos(-30, 70, 5));
    private static final GlobalPos C = GlobalPos.m_122643_(Level.f_46428_, new BlockPos(9, 80, 9));

    private static LevelSavedData reload(LevelSavedData data) {
        return LevelSavedData.load(data.m_7176_(new CompoundTag()));
    }

    @Test
    void saveThenLoadKeepsMarkersTimesGhostsAndTheCounter() {
        LevelSavedData data = new LevelSavedData();
        // B is registered after A for level 3, so it is active. ALEX's time on B can then be read
        // by level number, while SAM's time is looked up by A's location.
        data.register(A, 3);
        data.register(B, 3);
        data.submitTime(ALEX, B, 1234);
        data.submitTime(SAM, A, 999);
        GhostTrack.Recorder recorder = new GhostTrack.Recorder();
        recorder.add(0, 1.5, 64, -2.25);
        recorder.add(50, 2.5, 64.5, -2.25);
        data.setGhost(B, new LevelSavedData.Ghost(ALEX, "Alex", "red_marble", 1234, recorder.finish()));
        // C takes a sequence number before it is removed. After the reload, registering C again
        // gets 4, so the counter still skips the number C used, and C becomes the newest start for
        // level 3.
        data.register(C, 4);
        data.remove(C); // the counter must still skip C's sequence

        LevelSavedData loaded = reload(data);
        assertEquals(data.levels(), loaded.levels());
        assertEquals(data.markerAt(A), loaded.markerAt(A));
        assertEquals(1234, loaded.getBestTime(ALEX, 3));
        assertEquals(999, loaded.getBestTime(SAM, A));
        LevelSavedData.Ghost ghost = loaded.getGhost(B, ALEX);
        assertEquals("Alex red_marble 1234", ghost.name() + " " + ghost.ball() + " " + ghost.time());
        assertArrayEquals(data.getGhost(B, ALEX).track().encode(), ghost.track().encode());
        assertEquals(4, loaded.register(C, 3).sequence());
        assertEquals(C, loaded.levels().get(3).location());
    }

    @Test
    void oldByLevelTimesMoveToTheActiveStart() {
        LevelSavedData data = new LevelSavedData();
        data.register(A, 2);
        data.register(B, 2);
        data.submitTime(ALEX, B, 900);
        data.submitTime(SAM, B, 500);
        // The saved tag is extended with a Players list of old entries before loading. ALEX's 800
        // beats the stored 900, while SAM's 700 loses to 500.
        CompoundTag tag = data.m_7176_(new CompoundTag());
        ListTag players = new ListTag();
        players.add(legacy(ALEX, 2, 800));
        players.add(legacy(SAM, 2, 700));
        players.add(legacy(SAM, 8, 100)); // no start for level 8
        tag.m_128365_("Players", players);

        LevelSavedData loaded = LevelSavedData.load(tag);
        assertEquals(800, loaded.getBestTime(ALEX, B));
        assertEquals(500, loaded.getBestTime(SAM, B));
        assertEquals(-1, loaded.getBestTime(ALEX, A));
        // Each player keeps one time on B and A gets none, so the count is 2.
        assertEquals(2, loaded.bestTimeCount());
        assertTrue(loaded.m_77764_(), "adopted times must be written back");
        // No ghost was ever set in this test. The adopted 800 must survive a further save and
        // load.
        assertNull(reload(loaded).getGhost(B, ALEX));
        assertEquals(800, reload(loaded).getBestTime(ALEX, 2));
    }

    /**
     * Builds one player entry holding the player's UUID under Player and a BestTimes list with a
     * single Level and Time compound.
     */
    private static CompoundTag legacy(UUID player, int level, int time) {
        CompoundTag best = new CompoundTag();
        best.m_128405_("Level", level);
        best.m_128405_("Time", time);
        ListTag times = new ListTag();
        times.add(best);
        CompoundTag entry = new CompoundTag();
        entry.m_128362_("Player", player);
        entry.m_128365_("BestTimes", times);
        return entry;
    }
}
