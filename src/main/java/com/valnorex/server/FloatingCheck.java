package com.valnorex.server;

import com.valnorex.ValnoRex;

import java.lang.reflect.Field;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraftforge.fml.util.ObfuscationReflectionHelper;

/**
 * Keeps the server's flying check from kicking a floating ball by resetting the
 * connection's above-ground tick counter.
 */
public final class FloatingCheck {
	
	private static Field aboveGroundTickCount;
	private static boolean available;
	
	/**
	 * Looked up once; on failure available stays false and allowFloating does nothing.
	 */
	static
	{
		try
		{
			aboveGroundTickCount = ObfuscationReflectionHelper.findField(ServerGamePacketListenerImpl.class, "f_9737_");
			available = true;
		}
		catch (RuntimeException e)
		{
			ValnoRex.LOGGER.warn("Ball Mode could not access the flying check; a ball may be kicked for flying on servers",
				e);
		}
	}
	
	private FloatingCheck() {}
	
	public static void allowFloating(ServerPlayer player)
	{
		// Skip when the lookup failed or f_8906_ is null.
		if (!available || player.f_8906_ == null)
			return;
		
		try
		{
			// Writing 0 restarts the above-ground count from zero on every call.
			aboveGroundTickCount.setInt(player.f_8906_, 0);
		}
		catch (ReflectiveOperationException | RuntimeException e)
		{
			// Stop trying after the first failure so the warning is logged only once.
			available = false;
			ValnoRex.LOGGER.warn("Ball Mode could not reset the flying check", e);
		}
	}
}
