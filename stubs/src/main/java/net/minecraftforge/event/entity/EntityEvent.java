// Stand-in for Forge's EntityEvent: events about one entity, among them the size (dimensions) event.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.eventbus.api.Event;

public class EntityEvent extends Event {
    private final Entity entity;

    public EntityEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }

    /**
     * Posted when an entity's size is worked out for its pose (Entity.m_6210_); listeners may
     * change the size and eye height it ends up with.
     */
    public static class Size extends EntityEvent {
        private final Pose pose;
        private EntityDimensions newSize;
        private float newEyeHeight;

        public Size(Entity entity, Pose pose, EntityDimensions size, float defaultEyeHeight) {
            super(entity);
            this.pose = pose;
            this.newSize = size;
            this.newEyeHeight = defaultEyeHeight;
        }

        public EntityDimensions getNewSize() {
            return newSize;
        }

        public float getNewEyeHeight() {
            return newEyeHeight;
        }

        public void setNewEyeHeight(float eyeHeight) {
            this.newEyeHeight = eyeHeight;
        }

        /** With updateEyeHeight, the eye height becomes the entity's own for that size in this pose. */
        public void setNewSize(EntityDimensions size, boolean updateEyeHeight) {
            this.newSize = size;
            if (updateEyeHeight) {
                this.newEyeHeight = getEntity().standingEyeHeight(pose, size);
            }
        }

        public void setNewSize(EntityDimensions size) {
            setNewSize(size, false);
        }
    }
}
