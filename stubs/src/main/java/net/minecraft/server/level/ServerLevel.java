// Stand-in for Minecraft's ServerLevel: the server's copy of a dimension. Block changes and block
// entity updates are passed on to the client's copy while the client is in this dimension.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {

    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final List<ServerPlayer> players = new ArrayList<>();
    // host hook: the client's copy of this dimension while the client is in it, else null.
    @Nullable
    public Level clientView;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionDataStorage dataStorage) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = dataStorage;
    }

    /** getServer */
    public MinecraftServer m_7654_() {
        return server;
    }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    @Override
    public List<ServerPlayer> m_6907_() {
        return players;
    }

    @Override
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        boolean changed = super.m_7731_(pos, state, flags);
        if (changed && clientView != null) {
            clientView.m_7731_(pos, state, flags);
            sendBlockEntity(pos);
        }
        return changed;
    }

    /** sendBlockUpdated: the client's copy loads the block entity's update tag. */
    @Override
    public void m_7260_(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        if (clientView != null) {
            sendBlockEntity(pos);
        }
    }

    private void sendBlockEntity(BlockPos pos) {
        BlockEntity server = m_7702_(pos);
        BlockEntity client = clientView.m_7702_(pos);
        if (server != null && client != null) {
            client.m_142466_(server.m_5995_());
        }
    }
}
