// Stand-in for Minecraft's AbstractContainerMenu: an open container; here only compared by identity.
package net.minecraft.world.inventory;

public abstract class AbstractContainerMenu {
}
