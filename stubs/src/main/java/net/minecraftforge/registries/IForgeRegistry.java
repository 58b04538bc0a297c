// Stand-in for Forge's IForgeRegistry: a registry of game objects by id (blocks, items, ...).
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    /** host hook: adds an entry directly, e.g. the game's own blocks (minecraft:stone) so lookups by id find them. */
    void register(ResourceLocation key, V value);

    /** The entry with that id, or null. */
    V getValue(ResourceLocation key);

    /** The id of an entry, or null. */
    ResourceLocation getKey(V value);

    Collection<V> getValues();
}
