// Stand-in for the game's HurtByTargetGoal: targets the mob's live last attacker.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class HurtByTargetGoal extends TargetGoal {
    public HurtByTargetGoal(PathfinderMob mob, Class<?>... ignored) { super(mob, true); }

    @Override public boolean m_8036_() { return m_26150_(targetingMob.m_21188_(), TargetingConditions.f_26872_); }

    @Override public void m_8056_() { targetingMob.m_6710_(targetingMob.m_21188_()); }
}
