// Stand-in for Minecraft's Pose: the body poses an entity can be in.
package net.minecraft.world.entity;

public enum Pose {
    STANDING,
    CROUCHING
}
