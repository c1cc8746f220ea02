// Stand-in for Forge's ForgeRegistries: the items, effects and entity types the mod looks up.
package net.minecraftforge.registries;

import net.mcreator.borninchaosv.entity.DreadHoundEntity;
import net.mcreator.borninchaosv.entity.NightmareStalkerEntity;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.NameTagItem;

public class ForgeRegistries {
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>();
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new IForgeRegistry<>();
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>();

    static {
        // Holds only these six entries, whereas the game's registries hold every registered item,
        // effect and entity type.
        ITEMS.register("minecraft:air", new Item());
        ITEMS.register("minecraft:name_tag", new NameTagItem());
        ITEMS.register("born_in_chaos_v1:monster_flesh", new Item());
        MOB_EFFECTS.register("born_in_chaos_v1:unity_with_darkness", new MobEffect());
        ENTITY_TYPES.register("born_in_chaos_v1:nightmare_stalker", new EntityType<>(NightmareStalkerEntity::new));
        ENTITY_TYPES.register("born_in_chaos_v1:dread_hound", new EntityType<>(DreadHoundEntity::new));
    }
}
