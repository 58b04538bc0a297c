// Stand-in for Minecraft's EntityDimensions: an entity's collision width and height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;

public class EntityDimensions {

    public final float f_20377_;
    public final float f_20378_;

    public EntityDimensions(float width, float height) {
        this.f_20377_ = width;
        this.f_20378_ = height;
    }

    /** scalable(width, height) */
    public static EntityDimensions m_20398_(float width, float height) {
        return new EntityDimensions(width, height);
    }

    /** The box of these dimensions standing at the given feet position. */
    public AABB m_20384_(double x, double y, double z) {
        double half = f_20377_ / 2.0;
        return new AABB(x - half, y, z - half, x + half, y + f_20378_, z + half);
    }

    @Override
    public String toString() {
        return f_20377_ + " by " + f_20378_;
    }
}
