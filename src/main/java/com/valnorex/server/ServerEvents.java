package com.valnorex.server;

import com.valnorex.ball.BallConstants;
import com.valnorex.ball.BallData;
import com.valnorex.ball.BallState;
import com.valnorex.level.LevelManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge-bus wiring of ball form for both sides: the ball's size, bringing the stored form back,
 * showing it to other players, the flying check and the level run's tick.
 */
@Mod.EventBusSubscriber(modid = "valnorex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ServerEvents {
	
	private ServerEvents() {}
	
	/**
	 * A ball is 0.8 by 0.8 with its eyes low, on both sides: the server reads the stored flag,
	 * the client the synced one, and both refresh the size when the form changes.
	 */
	@SubscribeEvent
	public static void onSize(EntityEvent.Size event)
	{
		if (event.getEntity() instanceof Player player && BallState.isBall(player))
		{
			event.setNewSize(BallConstants.DIMENSIONS);
			event.setNewEyeHeight(BallConstants.EYE_HEIGHT);
		}
	}
	
	/**
	 * The form is stored under PlayerPersisted, so it is already back after a relog; the pose and
	 * size must be applied again and the clients told.
	 */
	@SubscribeEvent
	public static void onLogin(PlayerEvent.PlayerLoggedInEvent event)
	{
		if (event.getEntity() instanceof ServerPlayer player)
			restore(player);
	}
	
	/**
	 * Respawning makes a new player object, which copies PlayerPersisted but not the forced pose.
	 */
	@SubscribeEvent
	public static void onRespawn(PlayerEvent.PlayerRespawnEvent event)
	{
		if (event.getEntity() instanceof ServerPlayer player)
			restore(player);
	}
	
	/**
	 * The clients of the new dimension have not heard of the form yet.
	 */
	@SubscribeEvent
	public static void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event)
	{
		if (event.getEntity() instanceof ServerPlayer player)
			restore(player);
	}
	
	/**
	 * Sent whether or not the target is a ball, so a client that saw it as one before it turned
	 * back out of sight does not keep drawing it as one.
	 */
	@SubscribeEvent
	public static void onStartTracking(PlayerEvent.StartTracking event)
	{
		if (event.getTarget() instanceof ServerPlayer target && event.getEntity() instanceof ServerPlayer tracker)
			BallManager.syncTo(target, tracker);
	}
	
	/**
	 * END, after the player's own move for the tick, so the run sees where the ball is now.
	 */
	@SubscribeEvent
	public static void onPlayerTick(TickEvent.PlayerTickEvent event)
	{
		if (event.phase != TickEvent.Phase.END || event.side != LogicalSide.SERVER
			|| !(event.player instanceof ServerPlayer player) || !BallData.isActive(player))
			return;
		
		// A ball on a moving platform or in a jump arc has no block under it for longer than the
		// flying check allows.
		FloatingCheck.allowFloating(player);
		LevelManager.tick(player);
	}
	
	/**
	 * Runs are kept in memory only; a run does not survive its player leaving.
	 */
	@SubscribeEvent
	public static void onLogout(PlayerEvent.PlayerLoggedOutEvent event)
	{
		if (event.getEntity() instanceof ServerPlayer player)
			LevelManager.drop(player);
	}
	
	private static void restore(ServerPlayer player)
	{
		BallManager.applyShape(player);
		BallManager.sync(player);
	}
}
