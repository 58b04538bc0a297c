// Stand-in for Minecraft's LevelReader: a readable world, as Forge's block-state hooks take it.
package net.minecraft.world.level;

public interface LevelReader extends BlockGetter {
}
