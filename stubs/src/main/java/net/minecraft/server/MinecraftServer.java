// Stand-in for Minecraft's MinecraftServer: the integrated server's dimensions and tick count.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {

    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final List<ServerPlayer> players = new ArrayList<>();
    private int tickCount;

    // host hook: the launcher builds the server with its dimensions.
    public void addLevel(ServerLevel level) {
        levels.put(level.m_46472_(), level);
    }

    /** overworld */
    public ServerLevel m_129783_() {
        return levels.get(Level.f_46428_);
    }

    /** getLevel */
    @Nullable
    public ServerLevel m_129880_(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    /** getAllLevels */
    public Iterable<ServerLevel> m_129785_() {
        return levels.values();
    }

    /** getTickCount */
    public int m_129921_() {
        return tickCount;
    }

    // host hook: one server tick.
    public void countTick() {
        tickCount++;
    }

    // host hook: the logged-in players.
    public List<ServerPlayer> players() {
        return players;
    }
}
