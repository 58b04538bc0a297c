// Stand-in for Minecraft's CommandSourceStack: who runs a command (a server player, or the console) and where its replies go.
package net.minecraft.commands;

import javax.annotation.Nullable;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Replies go to the player as system chat messages; for the console (no player) to standard output. */
public class CommandSourceStack {
    @Nullable
    private final ServerPlayer player;

    /** host hook: the source for a command typed by this player (null: the server console). */
    public CommandSourceStack(@Nullable ServerPlayer player) {
        this.player = player;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    /** sendFailure: shown in red. */
    public void m_81352_(Component message) {
        tell(message.m_6881_().m_130940_(ChatFormatting.RED));
    }

    private void tell(Component message) {
        if (player != null) {
            player.m_213846_(message);
        } else {
            System.out.println("[Server] " + message.getString());
        }
    }
}
