// Stand-in for the game's ItemStack: a count of one item; air once the count is 0.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    private static final Item AIR = ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_("minecraft:air"));
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) { this.item = item; this.count = count; }

    public Item m_41720_() { return count > 0 ? item : AIR; }

    public void m_41774_(int n) { count -= n; }

    @Override public String toString() { return Math.max(count, 0) + " " + ForgeRegistries.ITEMS.getKey(m_41720_()); }
}
