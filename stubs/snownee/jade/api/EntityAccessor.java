// Stand-in for the tooltip mod's EntityAccessor: the entity looked at and its level.
package snownee.jade.api;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public interface EntityAccessor {
    Entity getEntity();

    Level getLevel();
}
