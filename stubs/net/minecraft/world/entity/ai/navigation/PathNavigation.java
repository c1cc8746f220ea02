// Stand-in for the game's PathNavigation: steps the mob straight toward an entity or a spot each tick until close.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class PathNavigation {
    private final Mob mob;
    private Entity following;
    private double x, y, z, speed;
    private boolean moving;

    public PathNavigation(Mob mob) { this.mob = mob; }

    public boolean m_5624_(Entity entity, double speed) {
        moveTo(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
        following = entity;
        return true;
    }

    public boolean moveTo(double x, double y, double z, double speed) {
        this.x = x; this.y = y; this.z = z; this.speed = speed;
        following = null;
        moving = true;
        return true;
    }

    public boolean m_26577_() { return !moving; }

    public void tick() {
        if (!moving) return;
        if (following != null) { x = following.m_20185_(); y = following.m_20186_(); z = following.m_20189_(); }
        double dx = x - mob.m_20185_(), dy = y - mob.m_20186_(), dz = z - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance < 2) { moving = false; return; }
        double step = Math.min(1, speed * 0.25 / distance);
        mob.m_6027_(mob.m_20185_() + dx * step, mob.m_20186_() + dy * step, mob.m_20189_() + dz * step);
    }
}
