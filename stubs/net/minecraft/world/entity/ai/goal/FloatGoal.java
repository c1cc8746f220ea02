// Stand-in for the game's FloatGoal: a plain engine goal that never starts here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    public FloatGoal(Mob mob) {}
}
