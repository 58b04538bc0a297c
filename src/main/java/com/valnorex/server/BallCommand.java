package com.valnorex.server;

import com.valnorex.network.BallNetwork;
import com.valnorex.network.OpenBallMenuPacket;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The {@code /ball} command: {@code on} and {@code off} turn the player who runs it into a ball
 * and back, {@code select} opens the ball menu on that player's screen.
 */
@Mod.EventBusSubscriber(modid = "valnorex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class BallCommand {
	
	private BallCommand() {}
	
	/**
	 * Open to every player: each subcommand only acts on the one who runs it. A source that is
	 * no player (the console) fails with the game's own "a player is required" error.
	 */
	@SubscribeEvent
	public static void onRegisterCommands(RegisterCommandsEvent event)
	{
		event.getDispatcher().register(Commands.m_82127_("ball")
			.then(Commands.m_82127_("on")
				.executes(context -> on(context.getSource().m_81375_())))
			.then(Commands.m_82127_("off")
				.executes(context -> off(context.getSource().m_81375_())))
			.then(Commands.m_82127_("select")
				.executes(context -> select(context.getSource().m_81375_()))));
	}
	
	/**
	 * @return 1 when the player became a ball, 0 when it already was one
	 */
	private static int on(ServerPlayer player)
	{
		if (BallManager.enter(player))
		{
			player.m_213846_(Component.m_237115_("valnorex.command.ball.on").m_130940_(ChatFormatting.GREEN));
			return 1;
		}
		
		player.m_213846_(Component.m_237115_("valnorex.command.ball.already_on").m_130940_(ChatFormatting.YELLOW));
		return 0;
	}
	
	/**
	 * @return 1 when the player turned back, 0 when it was no ball
	 */
	private static int off(ServerPlayer player)
	{
		if (BallManager.leave(player))
		{
			player.m_213846_(Component.m_237115_("valnorex.command.ball.off").m_130940_(ChatFormatting.GREEN));
			return 1;
		}
		
		player.m_213846_(Component.m_237115_("valnorex.command.ball.already_off").m_130940_(ChatFormatting.YELLOW));
		return 0;
	}
	
	/**
	 * The menu sends the choice back as a SelectBallPacket, so a ball can be picked in or out of
	 * ball form.
	 */
	private static int select(ServerPlayer player)
	{
		BallNetwork.sendToPlayer(player, new OpenBallMenuPacket());
		return 1;
	}
}
