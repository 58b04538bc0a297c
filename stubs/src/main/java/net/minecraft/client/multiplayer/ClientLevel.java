// Stand-in for Minecraft's ClientLevel: the client's copy of the dimension it is in.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel extends Level {

    private final List<AbstractClientPlayer> players = new ArrayList<>();

    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    // host hook: the chunk data a client receives on joining a dimension: every block, and every
    // block entity made fresh from its update tag.
    public void copyFrom(Level server) {
        setGameTime(server.m_46467_());
        for (Map.Entry<BlockPos, BlockState> entry : server.placedBlocks().entrySet()) {
            blocks.put(entry.getKey(), entry.getValue());
        }
        for (BlockEntity source : server.blockEntities()) {
            BlockState state = source.m_58900_();
            if (state.m_60734_() instanceof EntityBlock entityBlock) {
                BlockEntity copy = entityBlock.m_142194_(source.m_58899_(), state);
                if (copy != null) {
                    copy.m_142466_(source.m_5995_());
                    addBlockEntity(copy);
                }
            }
        }
    }

    @Override
    public List<AbstractClientPlayer> m_6907_() {
        return players;
    }
}
