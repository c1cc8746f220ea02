// Stand-in for the game's PathfinderMob.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class PathfinderMob extends Mob {
    public PathfinderMob(Level level, double maxHealth) { super(level, maxHealth); }
}
