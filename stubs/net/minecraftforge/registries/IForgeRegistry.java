// Stand-in for Forge's IForgeRegistry: values by id, and ids by value.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<V> {
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();

    public void register(String id, V value) {
        ResourceLocation key = ResourceLocation.m_135820_(id);
        values.put(key, value);
        keys.put(value, key);
    }

    public ResourceLocation getKey(V value) { return keys.get(value); }
    /**
     * Unknown keys give null here, whereas Forge's item registry gives air.
     */
    public V getValue(ResourceLocation key) { return values.get(key); }
}
