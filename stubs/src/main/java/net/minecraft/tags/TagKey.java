// Stand-in for Minecraft's TagKey: a named tag of one registry; equal by registry and name.
package net.minecraft.tags;

import net.minecraft.resources.ResourceLocation;

public record TagKey<T>(String registry, ResourceLocation f_203868_) {
}
