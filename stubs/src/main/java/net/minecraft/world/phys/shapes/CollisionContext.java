// Stand-in for Minecraft's CollisionContext: who is asking for a block's shape (an entity, or nobody).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    // host hook: of(entity), the context for an entity's movement or look (an EntityCollisionContext).
    static CollisionContext m_82750_(Entity entity) {
        return new EntityCollisionContext(entity);
    }

    // host hook: empty(), the context with no entity.
    static CollisionContext m_82749_() {
        return EntityCollisionContext.EMPTY;
    }
}
