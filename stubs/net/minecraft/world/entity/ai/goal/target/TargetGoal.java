// Stand-in for the game's TargetGoal: keeps a live target, and clears it when it stops.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    protected final Mob targetingMob;

    public TargetGoal(Mob mob, boolean mustSee) {
        targetingMob = mob;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    /**
     * Ignores conditions, and the constructor drops mustSee, whereas the game's goal applies the
     * conditions' tests.
     */
    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) {
        return target != null && target.m_6084_() && target != targetingMob;
    }

    @Override public boolean m_8045_() { return targetingMob.m_5448_() != null && targetingMob.m_5448_().m_6084_(); }

    @Override public void m_8041_() { targetingMob.m_6710_(null); }
}
