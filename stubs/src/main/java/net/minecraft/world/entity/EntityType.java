// Stand-in for Minecraft's EntityType: only named as the argument type of a block's spawn predicate.
package net.minecraft.world.entity;

public class EntityType<T extends Entity> {
}
