package com.valnorex.ball;

import net.minecraft.world.entity.player.Player;

/**
 * Resolved ball state for any player - reads the persistent tag on the server and the
 * client-side cache on the client.
 */
public final class BallState {

    private BallState() {
    }

    public static boolean isBall(Player player) {
        // Client-side levels read the synced cache; a player not synced yet counts as not a ball,
        // with the default type.
        if (player.m_9236_().f_46443_) {
            return SyncedBallStates.isActive(player.m_20148_());
        }
        return BallData.isActive(player);
    }

    public static BallType getType(Player player) {
        if (player.m_9236_().f_46443_) {
            return SyncedBallStates.getType(player.m_20148_());
        }
        return BallData.getType(player);
    }
}
