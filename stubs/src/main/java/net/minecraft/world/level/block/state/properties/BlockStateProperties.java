// Stand-in for Minecraft's BlockStateProperties: the facing properties the mod's blocks use.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

import net.minecraft.core.Direction;

public final class BlockStateProperties {

    /** FACING: all six directions. */
    public static final DirectionProperty f_61372_ = new DirectionProperty("facing", List.of(
            Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST, Direction.UP, Direction.DOWN));
    /** HORIZONTAL_FACING: the four horizontal ones. */
    public static final DirectionProperty f_61374_ = new DirectionProperty("facing", List.of(
            Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
}
