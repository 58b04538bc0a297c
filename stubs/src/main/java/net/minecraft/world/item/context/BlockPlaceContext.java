// Stand-in for Minecraft's BlockPlaceContext: who places a block where, looking which way.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class BlockPlaceContext {

    private final Level level;
    @Nullable
    private final Player player;
    private final BlockPos pos;

    /**
     * Takes the target position directly, unlike Minecraft, which derives it from a hit result and
     * moves it off the clicked face when the clicked block can't be replaced.
     */
    public BlockPlaceContext(Level level, @Nullable Player player, BlockPos pos) {
        this.level = level;
        this.player = player;
        this.pos = pos;
    }

    @Nullable
    public Player m_43723_() {
        return player;
    }

    public Level m_43725_() {
        return level;
    }

    public BlockPos m_8083_() {
        return pos;
    }

    /** getHorizontalDirection: the way the placer faces, north without a placer. */
    public Direction m_8125_() {
        return player == null ? Direction.NORTH : Direction.m_122364_(player.m_146908_());
    }

    /** getNearestLookingDirection: the axis direction closest to where the placer looks. */
    public Direction m_7820_() {
        if (player == null) {
            return Direction.NORTH;
        }
        Vec3 look = player.hostLook();
        double lookX = look.f_82479_;
        double lookY = look.f_82480_;
        double lookZ = look.f_82481_;
        double ax = Math.abs(lookX);
        double ay = Math.abs(lookY);
        double az = Math.abs(lookZ);
        if (ay >= ax && ay >= az) {
            return lookY > 0 ? Direction.UP : Direction.DOWN;
        }
        if (ax >= az) {
            return lookX > 0 ? Direction.EAST : Direction.WEST;
        }
        return lookZ > 0 ? Direction.SOUTH : Direction.NORTH;
    }
}
