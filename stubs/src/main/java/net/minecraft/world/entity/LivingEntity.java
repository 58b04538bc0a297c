// Stand-in for Minecraft's LivingEntity: the few living-entity states the mod reads or resets.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {

    /** hurtTime */
    public int f_20916_;
    /** deathTime */
    public int f_20919_;

    private boolean discardFriction;

    protected LivingEntity(Level level) {
        super(level);
    }

    /** isFallFlying: no elytra here. */
    public boolean m_21255_() {
        return false;
    }

    /** isSleeping: nobody sleeps here. */
    public boolean m_5803_() {
        return false;
    }

    /** stopUsingItem */
    public void m_5810_() {
    }

    /** onClimbable: no ladders here. */
    public boolean m_6147_() {
        return false;
    }

    /** shouldDiscardFriction: the move then keeps its horizontal speed and skips the air drag. */
    public boolean m_147223_() {
        return discardFriction;
    }

    /** setDiscardFriction */
    public void m_147244_(boolean discardFriction) {
        this.discardFriction = discardFriction;
    }

    /** getJumpBoostPower: no potion effects here. */
    public float m_285755_() {
        return 0.0F;
    }
}
