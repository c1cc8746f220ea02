// Stand-in for the game's TargetingConditions.
package net.minecraft.world.entity.ai.targeting;

public class TargetingConditions {
    public static final TargetingConditions f_26872_ = new TargetingConditions();
}
