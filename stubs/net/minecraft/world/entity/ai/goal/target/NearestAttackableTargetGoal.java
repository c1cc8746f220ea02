// Stand-in for the game's NearestAttackableTargetGoal: targets the nearest live T within 16 blocks that the test accepts.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> type;
    private final Predicate<LivingEntity> test;
    private LivingEntity found;

    /**
     * Ignores interval and mustReach, so it searches every tick; the game's goal searches only at
     * random, about once per interval.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> type, int interval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> test) {
        super(mob, mustSee);
        this.type = type;
        this.test = test;
    }

    @Override public boolean m_8036_() {
        found = targetingMob.m_9236_().m_45933_(targetingMob, targetingMob.m_20191_().m_82400_(16)).stream()
                .filter(type::isInstance).map(type::cast)
                .filter(e -> targetingMob.m_20280_(e) <= 256 && m_26150_(e, TargetingConditions.f_26872_) && test.test(e))
                .min(Comparator.comparingDouble(targetingMob::m_20280_)).orElse(null);
        return found != null;
    }

    @Override public void m_8056_() { targetingMob.m_6710_(found); }
}
