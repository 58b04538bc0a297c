// Stand-in for Forge's registry implementation: entries kept by id in the order they were registered.
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final String name;
    private final int fillOrder;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    /** fillOrder: DeferredRegister.fillAll fills registries from the lowest. */
    ForgeRegistry(String name, int fillOrder) {
        this.name = name;
        this.fillOrder = fillOrder;
    }

    int fillOrder() {
        return fillOrder;
    }

    @Override
    public void register(ResourceLocation id, V value) {
        if (byId.containsKey(id)) {
            throw new IllegalStateException("Duplicate registration " + id + " in " + name);
        }
        byId.put(id, value);
        byValue.put(value, id);
    }

    @Override
    public V getValue(ResourceLocation key) {
        // An id that is not registered gives null in this stub, unlike Forge's registries with a
        // default key, such as blocks and items, which give that default entry.
        return byId.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        return byValue.get(value);
    }

    @Override
    public Collection<V> getValues() {
        return Collections.unmodifiableCollection(byId.values());
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
