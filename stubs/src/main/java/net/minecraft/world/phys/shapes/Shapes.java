// Stand-in for Minecraft's Shapes: makes the empty shape, the full block and boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1)));

    /** empty: no box, so nothing collides. */
    public static VoxelShape m_83040_() {
        return EMPTY;
    }

    /** block: the full unit cube. */
    public static VoxelShape m_83144_() {
        return BLOCK;
    }

    // host hook: box(...), one box in block units (0..1), for Block's box made from pixel coordinates.
    public static VoxelShape m_83048_(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new VoxelShape(List.of(new AABB(x1, y1, z1, x2, y2, z2)));
    }
}
