// Stand-in for the game's MeleeAttackGoal: a plain engine goal that never starts here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    public MeleeAttackGoal(PathfinderMob mob, double speed, boolean followUnseen) {}
}
