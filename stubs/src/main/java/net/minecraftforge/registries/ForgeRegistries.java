// Stand-in for Forge's ForgeRegistries: the game registries the mod fills through DeferredRegister.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

/** The fill orders give the game's order: blocks, items, block entity types, other registries (creative tabs), sounds. */
public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("minecraft:block", 0);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("minecraft:item", 1);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES =
            new ForgeRegistry<>("minecraft:block_entity_type", 2);
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new ForgeRegistry<>("minecraft:sound_event", 4);

    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new HashMap<>();

    /**
     * host hook: the registry behind a registry key the mod names (e.g. Registries.f_279569_,
     * creative tabs); made on first use and filled after block entity types, before sounds.
     */
    @SuppressWarnings("unchecked")
    public static <T> ForgeRegistry<T> byKey(ResourceKey<? extends Registry<T>> key) {
        return (ForgeRegistry<T>) BY_KEY.computeIfAbsent(key, k -> new ForgeRegistry<>(k.m_135782_().toString(), 3));
    }
}
