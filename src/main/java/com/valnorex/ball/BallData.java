/*
 * Reads and writes a player's ball flag and skin id in a nested tag chain: Forge persistent data,
 * then its persisted sub-tag, then a compound owned by this mod. Getters go through read, which
 * never adds tags. Setters go through write, which first builds any missing level, so the value
 * lands in the stored tree.
 */
package com.valnorex.ball;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;

/**
 * Persistent ball state, stored under {@code PlayerPersisted} so it survives death and
 * dimension changes.
 */
public final class BallData {

    private static final String TAG_ROOT = "ValnoRex";
    private static final String TAG_ACTIVE = "Active";
    private static final String TAG_TYPE = "Type";

    private BallData() {
    }

    public static boolean isActive(Player player) {
        return read(player).m_128471_(TAG_ACTIVE);
    }

    public static void setActive(Player player, boolean active) {
        write(player).m_128379_(TAG_ACTIVE, active);
    }

    public static BallType getType(Player player) {
        // Any stored id that the type map does not know resolves to the default skin.
        return BallType.byIdOrDefault(read(player).m_128461_(TAG_TYPE));
    }

    public static void setType(Player player, BallType type) {
        write(player).m_128359_(TAG_TYPE, type.id());
    }

    private static CompoundTag read(Player player) {
        return player.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG).m_128469_(TAG_ROOT);
    }

    private static CompoundTag write(Player player) {
        var forge = player.getPersistentData();
        // 10 is the NBT id of a compound tag
        if (!forge.m_128425_(Player.PERSISTED_NBT_TAG, 10)) {
            forge.m_128365_(Player.PERSISTED_NBT_TAG, new CompoundTag());
        }
        var persisted = forge.m_128469_(Player.PERSISTED_NBT_TAG);
        // The same check runs one level down, and an existing compound is reused, so the other
        // keys under the mod root survive a write.
        if (!persisted.m_128425_(TAG_ROOT, 10)) {
            persisted.m_128365_(TAG_ROOT, new CompoundTag());
        }
        return persisted.m_128469_(TAG_ROOT);
    }
}
