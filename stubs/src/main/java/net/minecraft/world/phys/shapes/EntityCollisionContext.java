// Stand-in for Minecraft's EntityCollisionContext: a collision context that knows the entity (or none).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    static final EntityCollisionContext EMPTY = new EntityCollisionContext(null);

    private final Entity entity;

    // host hook: the host makes one per entity query (see CollisionContext.m_82750_).
    public EntityCollisionContext(Entity entity) {
        this.entity = entity;
    }

    /** getEntity: the entity asking, or null. */
    public Entity m_193113_() {
        return entity;
    }
}
