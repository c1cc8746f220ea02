// Stand-in for the game's PathNavigation: steps the mob straight toward an entity each tick until close.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private final Mob mob;
    private Entity following;
    private double speed;

    public PathNavigation(Mob mob) { this.mob = mob; }

    /**
     * Always returns true and then moves in a straight line; the game's navigation plans around
     * blocks and returns false when no path is found.
     */
    public boolean m_5624_(Entity entity, double speed) {
        following = entity;
        this.speed = speed;
        return true;
    }

    public boolean m_26577_() { return following == null; }

    public void tick() {
        if (following == null) return;
        double dx = following.m_20185_() - mob.m_20185_(), dy = following.m_20186_() - mob.m_20186_(), dz = following.m_20189_() - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance < 2) { following = null; return; }
        double step = Math.min(1, speed * 0.25 / distance);
        mob.m_6027_(mob.m_20185_() + dx * step, mob.m_20186_() + dy * step, mob.m_20189_() + dz * step);
    }
}
