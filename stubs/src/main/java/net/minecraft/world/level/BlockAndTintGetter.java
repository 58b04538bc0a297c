// Stand-in for Minecraft's BlockAndTintGetter: a block reader the renderer takes light from.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
