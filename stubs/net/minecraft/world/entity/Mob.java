// Stand-in for the game's Mob: goal and target selectors, a target, navigation.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/**
 * Ticks targeting goals, then other goals, then navigation; unlike the game's Mob, it has no
 * movement or physics.
 */
public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation(this);
    private LivingEntity target;

    public Mob(Level level, double maxHealth) { super(level, maxHealth); }

    public void m_6710_(LivingEntity target) { this.target = target; }
    public LivingEntity m_5448_() { return target; }
    public PathNavigation m_21573_() { return navigation; }
    public void m_21530_() {} // nothing despawns here

    public void aiStep() {
        f_21346_.tick();
        f_21345_.tick();
        navigation.tick();
    }
}
