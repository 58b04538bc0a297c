// Stand-in for Minecraft's Blocks: the few game blocks of the flat world (air, stone, grass, ice,
// blue ice, water). The launcher registers them under their game ids.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {

    /** AIR */
    public static final Block f_50016_ = new Block(BlockBehaviour.Properties.m_284310_().air());
    /** STONE */
    public static final Block f_50069_ = new Block(BlockBehaviour.Properties.m_284310_());
    /** GRASS_BLOCK: soft ground. */
    public static final Block f_50440_ = new Block(BlockBehaviour.Properties.m_284310_().m_60918_(SoundType.f_56740_));
    /** ICE */
    public static final Block f_50126_ = new Block(BlockBehaviour.Properties.m_284310_()
            .m_60911_(0.98F).m_60918_(SoundType.f_56744_).tag(BlockTags.f_13047_));
    /** BLUE_ICE */
    public static final Block f_50568_ = new Block(BlockBehaviour.Properties.m_284310_()
            .m_60911_(0.989F).m_60918_(SoundType.f_56744_).tag(BlockTags.f_13047_));
    /** WATER */
    public static final Block f_49990_ = new Block(BlockBehaviour.Properties.m_284310_().fluid(Fluids.f_76193_));
}
