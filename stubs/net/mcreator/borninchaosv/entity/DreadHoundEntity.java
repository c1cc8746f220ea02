// Stand-in for Born in Chaos's Dread Hound: a monster with a max health of its own.
package net.mcreator.borninchaosv.entity;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class DreadHoundEntity extends PathfinderMob implements Enemy {
    public DreadHoundEntity(Level level) { super(level, 30); }
}
