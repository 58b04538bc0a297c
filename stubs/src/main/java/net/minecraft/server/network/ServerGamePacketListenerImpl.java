// Stand-in for Minecraft's ServerGamePacketListenerImpl: a player's connection, here only the server's
// flying check that counts the ticks the player spends off the ground.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.AABB;

public class ServerGamePacketListenerImpl {

    private static final int MAX_FLOATING_TICKS = 80;

    private final ServerPlayer player;
    /** aboveGroundTickCount */
    private int f_9737_;
    private double lastY = Double.NaN;

    public ServerGamePacketListenerImpl(ServerPlayer player) {
        this.player = player;
    }

    // host hook: the flying check, once a server tick; true when the player is to be kicked.
    public boolean tickFlyingCheck() {
        double y = player.m_20186_();
        boolean dropped = !Double.isNaN(lastY) && lastY - y > 0.03125;
        lastY = y;
        if (player.m_7500_()) {
            f_9737_ = 0;
            return false;
        }
        AABB box = player.m_20191_();
        AABB below = new AABB(box.f_82288_, box.f_82289_ - 0.0625, box.f_82290_, box.f_82291_, box.f_82289_, box.f_82293_);
        if (dropped || !player.m_9236_().collisionBoxes(player, below).isEmpty()) {
            f_9737_ = 0;
        } else {
            f_9737_++;
        }
        return f_9737_ > MAX_FLOATING_TICKS;
    }
}
