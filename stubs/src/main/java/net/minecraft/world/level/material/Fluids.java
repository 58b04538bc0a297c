// Stand-in for Minecraft's Fluids: the water and lava of the flat world.
package net.minecraft.world.level.material;

import java.util.Set;

import net.minecraft.tags.FluidTags;

public final class Fluids {

    public static final Fluid f_76193_ = new Fluid(Set.of(FluidTags.f_13131_));
}
