// Stand-in for Minecraft's GameRenderer: keeps which entity's post effect applies; draws nothing.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class GameRenderer {

    @Nullable
    private Entity postEffectEntity;

    public GameRenderer() {
    }

    /** Picks the post effect of the camera entity (null: none). No entity here has one. */
    public void m_109106_(@Nullable Entity entity) {
        postEffectEntity = entity;
    }

    // host hook: the entity whose post effect was last checked.
    @Nullable
    public Entity hostPostEffectEntity() {
        return postEffectEntity;
    }
}
