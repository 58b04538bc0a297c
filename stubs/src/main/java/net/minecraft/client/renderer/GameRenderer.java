// Stand-in for Minecraft's GameRenderer: picks no entity post effect; draws nothing.
package net.minecraft.client.renderer;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;

public class GameRenderer {

    public GameRenderer() {
    }

    /** Picks the post effect of the camera entity (null: none). No entity here has one. */
    public void m_109106_(@Nullable Entity entity) {
    }
}
