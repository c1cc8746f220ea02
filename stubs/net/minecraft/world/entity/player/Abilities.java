// Stand-in for the game's player Abilities: f_35937_ is creative's instant build.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}
