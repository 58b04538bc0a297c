package com.valnorex.server;

import com.valnorex.ball.BallData;
import com.valnorex.ball.BallType;
import com.valnorex.level.LevelManager;
import com.valnorex.network.BallNetwork;
import com.valnorex.network.BallStatePacket;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;

public final class BallManager {
	
	private BallManager() {}
	
	/**
	 * Turns the player into a ball: dismounts them, ends gliding, sleeping, sprinting
	 * and item use, closes any open container and stops them flying.
	 *
	 * @return true if the player was not already in ball form
	 */
	public static boolean enter(ServerPlayer player)
	{
		// Already a ball: return false without changing state or sending a packet.
		if (BallData.isActive(player))
			return false;
		
		player.m_8127_();
		
		if (player.m_21255_())
			player.m_36321_();
		
		if (player.m_5803_())
			player.m_6145_(true, true);
		
		player.m_6858_(false);
		player.m_5810_();
		
		// Close any container other than the player's own inventory.
		if (player.f_36096_ != player.f_36095_)
			player.m_6915_();
		
		if (player.m_150110_().f_35935_)
		{
			player.m_150110_().f_35935_ = false;
			player.m_6885_();
		}
		
		// Set the flag first: applyShape reads it to choose the pose, and sync sends the value
		// stored here.
		BallData.setActive(player, true);
		applyShape(player);
		sync(player);
		
		return true;
	}
	
	/**
	 * Turns the player back into a humanoid.
	 *
	 * @return true if the player was in ball form
	 */
	public static boolean leave(ServerPlayer player)
	{
		if (!BallData.isActive(player))
			return false;
		
		// Clear the flag before applyShape so it passes null and the forced pose is lifted.
		BallData.setActive(player, false);
		applyShape(player);
		sync(player);
		LevelManager.clear(player);
		
		return true;
	}
	
	/**
	 * Changes which kind of ball the player is, in or out of ball form.
	 */
	public static void select(ServerPlayer player, BallType type)
	{
		// Type changes skip applyShape because the pose depends only on the active flag.
		BallData.setType(player, type);
		sync(player);
	}
	
	public static void applyShape(ServerPlayer player)
	{
		// Ball form is pinned to STANDING; null releases it so the normal pose rules apply.
		player.setForcedPose(BallData.isActive(player) ? Pose.STANDING : null);
		player.m_6210_();
	}
	
	/**
	 * Sends the player's ball state to the player and everyone tracking them.
	 */
	public static void sync(ServerPlayer player)
	{
		BallNetwork.sendToTrackingAndSelf(player, statePacket(player));
	}
	
	/**
	 * Sends the subject's ball state to a single receiver.
	 */
	public static void syncTo(ServerPlayer subject, ServerPlayer receiver)
	{
		BallNetwork.sendToPlayer(receiver, statePacket(subject));
	}
	
	private static BallStatePacket statePacket(ServerPlayer player)
	{
		return new BallStatePacket(player.m_20148_(), BallData.isActive(player),
			BallData.getType(player));
	}
}
