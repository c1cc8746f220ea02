// Stand-in for the game's Enemy marker for monsters.
package net.minecraft.world.entity.monster;

public interface Enemy {
}
