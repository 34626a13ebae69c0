// Stand-in for Forge's IForgeRegistry: entries by id, filled when registration fires.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<T> {
    /** Every registry made, in order; the loader fires registration for each. */
    List<IForgeRegistry<?>> ALL = new ArrayList<>();

    ResourceLocation getKey(T value);

    T getValue(ResourceLocation id);

    void register(ResourceLocation id, T value);

    static <T> IForgeRegistry<T> create() {
        Map<ResourceLocation, T> entries = new LinkedHashMap<>();
        IForgeRegistry<T> registry = new IForgeRegistry<>() {
            @Override
            public ResourceLocation getKey(T value) {
                for (var e : entries.entrySet()) if (e.getValue() == value) return e.getKey();
                return null;
            }

            @Override
            public T getValue(ResourceLocation id) { return entries.get(id); }

            // This stub accepts a register call at any time and silently replaces an existing id,
            // whereas Forge rejects registration into frozen registries.
            @Override
            public void register(ResourceLocation id, T value) { entries.put(id, value); }
        };
        ALL.add(registry);
        return registry;
    }
}
