// Stand-in for the game's WaterAvoidingRandomStrollGoal: a plain engine goal that never starts here.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;

public class WaterAvoidingRandomStrollGoal extends Goal {
    public WaterAvoidingRandomStrollGoal(PathfinderMob mob, double speed) {}
}
