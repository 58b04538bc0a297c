// Stand-in for Minecraft's HitResult: where a look ray hit, and whether it hit a block or nothing.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) {
    }
}
