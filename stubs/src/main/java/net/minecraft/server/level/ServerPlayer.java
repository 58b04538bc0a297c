// Stand-in for Minecraft's ServerPlayer: the server's copy of a player, with its connection,
// teleports and system messages (which the launcher shows or prints as sent).
package net.minecraft.server.level;

import java.util.function.BiConsumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    // host hook: where system messages go.
    public static BiConsumer<ServerPlayer, Component> messageListener = (player, message) -> {
    };
    // host hook: told of every teleport, with the level the player came from.
    public static BiConsumer<ServerPlayer, ServerLevel> teleportListener = (player, from) -> {
    };

    /** connection */
    public ServerGamePacketListenerImpl f_8906_;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    /** serverLevel */
    public ServerLevel m_284548_() {
        return (ServerLevel) level;
    }

    /** teleportTo: moves the player, across dimensions too; the client follows. */
    public void m_8999_(ServerLevel target, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = m_284548_();
        if (target != from) {
            from.m_6907_().remove(this);
            target.m_6907_().add(this);
            setLevel(target);
        }
        m_6034_(x, y, z);
        hostSetOldPos();
        m_146922_(yRot);
        m_146926_(xRot);
        m_20334_(0.0, 0.0, 0.0);
        teleportListener.accept(this, from);
    }

    @Override
    public void m_213846_(Component message) {
        messageListener.accept(this, message);
    }
}
