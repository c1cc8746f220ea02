// Stand-in for the game's MeleeAttackGoal: walks to the live target and hits it once a second.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    private final PathfinderMob mob;
    private final double speed;

    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followUnseen) {
        this.mob = mob;
        this.speed = speed;
        m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override public boolean m_8036_() { return mob.m_5448_() != null && mob.m_5448_().m_6084_(); }

    @Override public void m_8037_() {
        LivingEntity target = mob.m_5448_();
        mob.m_21573_().m_5624_(target, speed);
        if (mob.m_20280_(target) <= 4 && mob.f_19797_ % 20 == 0) target.hurt(new DamageSource(mob), 6);
    }
}
