// Stand-in for the game's WaterAvoidingRandomStrollGoal: now and then walks to a random spot nearby.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import java.util.Random;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    private final Random random = new Random();
    private final PathfinderMob mob;
    private final double speed;

    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE));
    }

    @Override public boolean m_8036_() { return mob.m_21573_().m_26577_() && random.nextInt(60) == 0; }

    @Override public boolean m_8045_() { return !mob.m_21573_().m_26577_(); }

    @Override public void m_8056_() {
        mob.m_21573_().moveTo(mob.m_20185_() + random.nextInt(21) - 10, mob.m_20186_(), mob.m_20189_() + random.nextInt(21) - 10, speed);
    }
}
