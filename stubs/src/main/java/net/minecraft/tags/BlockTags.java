// Stand-in for Minecraft's BlockTags: the block tags the mod asks about.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public final class BlockTags {

    /** ICE */
    public static final TagKey<Block> f_13047_ = new TagKey<>("block", new ResourceLocation("minecraft", "ice"));
}
