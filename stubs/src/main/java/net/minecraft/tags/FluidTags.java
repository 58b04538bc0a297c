// Stand-in for Minecraft's FluidTags: water and lava.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {

    /** WATER */
    public static final TagKey<Fluid> f_13131_ = new TagKey<>("fluid", new ResourceLocation("minecraft", "water"));
    /** LAVA */
    public static final TagKey<Fluid> f_13132_ = new TagKey<>("fluid", new ResourceLocation("minecraft", "lava"));
}
