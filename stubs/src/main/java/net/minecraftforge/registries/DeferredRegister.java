// Stand-in for Forge's DeferredRegister: entries declared early, created and registered when the host fills the registers.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Only registers attached to a bus with register(IEventBus) are filled; the others stay empty. */
public class DeferredRegister<T> {
    /** Attached registers, in the order they were attached. */
    private static final List<DeferredRegister<?>> ATTACHED = new ArrayList<>();

    private final ForgeRegistry<T> registry;
    private final String modid;
    private final Map<RegistryObject<?>, Supplier<?>> entries = new LinkedHashMap<>();
    private boolean attached;
    private boolean filled;

    private DeferredRegister(ForgeRegistry<T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(IForgeRegistry<T> registry, String modid) {
        return new DeferredRegister<>((ForgeRegistry<T>) registry, modid);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String modid) {
        return new DeferredRegister<>(ForgeRegistries.byKey(key), modid);
    }

    /** The supplier runs when the registers are filled, not now. */
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        if (filled) {
            throw new IllegalStateException("Cannot register " + name + " after the registers were filled");
        }
        RegistryObject<I> object = new RegistryObject<>(new ResourceLocation(modid, name));
        for (RegistryObject<?> existing : entries.keySet()) {
            if (existing.getId().equals(object.getId())) {
                throw new IllegalArgumentException("Duplicate registration " + name);
            }
        }
        entries.put(object, supplier);
        return object;
    }

    /** The game would fill this register on the bus's registry event; the host's fillAll does that here. */
    public void register(IEventBus bus) {
        if (attached) {
            throw new IllegalStateException("Cannot register DeferredRegister to more than one event bus.");
        }
        attached = true;
        ATTACHED.add(this);
    }

    /**
     * host hook: creates every attached register's entries, registry by registry in the game's
     * order (blocks, items, block entity types, creative tabs, sounds), each in declaration order,
     * and fills their RegistryObjects. Entries are then found with ForgeRegistries.X.getValue(id).
     */
    public static void fillAll() {
        List<DeferredRegister<?>> ordered = new ArrayList<>(ATTACHED);
        ordered.sort(Comparator.comparingInt(r -> r.registry.fillOrder()));
        for (DeferredRegister<?> register : ordered) {
            register.fill();
        }
    }

    @SuppressWarnings("unchecked")
    private void fill() {
        if (filled) {
            return;
        }
        filled = true;
        for (Map.Entry<RegistryObject<?>, Supplier<?>> entry : entries.entrySet()) {
            T value = (T) entry.getValue().get();
            registry.register(entry.getKey().getId(), value);
            ((RegistryObject<T>) entry.getKey()).fill(value);
        }
    }
}
