// Stand-in for Minecraft's Player: name, game mode, abilities, menus and the view bob the mod resets.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {

    /** Forge: the persistent-data key whose contents survive death. */
    public static final String PERSISTED_NBT_TAG = "PlayerPersisted";

    /** inventoryMenu */
    public final InventoryMenu f_36095_ = new InventoryMenu();
    /** containerMenu */
    public AbstractContainerMenu f_36096_ = f_36095_;
    /** oBob */
    public float f_36099_;
    /** bob */
    public float f_36100_;
    private final Abilities abilities = new Abilities();
    private final String name;
    private boolean creative;

    protected Player(Level level, String name) {
        super(level);
        this.name = name;
    }

    /** Crouching makes a player 1.5 tall. */
    @Override
    public EntityDimensions m_6972_(Pose pose) {
        return pose == Pose.CROUCHING ? EntityDimensions.m_20398_(0.6F, 1.5F) : super.m_6972_(pose);
    }

    @Override
    public float standingEyeHeight(Pose pose, EntityDimensions size) {
        return pose == Pose.CROUCHING ? 1.27F : 1.62F;
    }

    // host hook: the player's name, as the launcher prints it.
    public String name() {
        return name;
    }

    /** A player's name is its login name. */
    @Override
    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    // host hook: `gamemode creative|survival`.
    public void setCreative(boolean creative) {
        this.creative = creative;
    }

    public boolean m_7500_() {
        return creative;
    }

    public Abilities m_150110_() {
        return abilities;
    }

    /** onUpdateAbilities */
    public void m_6885_() {
    }

    /** closeContainer */
    public void m_6915_() {
        f_36096_ = f_36095_;
    }

    /** stopFallFlying */
    public void m_36321_() {
    }

    /** stopSleepInBed */
    public void m_6145_(boolean wakeImmediately, boolean updateLevelList) {
    }
}
