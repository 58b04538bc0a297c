// Stand-in for Minecraft's HitResult: where a look ray hit, and whether it hit a block or nothing.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected final Vec3 location;

    protected HitResult(Vec3 location) {
        this.location = location;
    }

    // host hook: the point hit.
    public Vec3 getLocation() {
        return location;
    }

    // host hook: what was hit.
    public abstract Type getType();

    /** The kinds of hit. */
    public enum Type {
        MISS, BLOCK, ENTITY
    }
}
