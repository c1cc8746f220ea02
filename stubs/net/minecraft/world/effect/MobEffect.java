// Stand-in for the game's MobEffect: a kind of effect, named by its registry key.
package net.minecraft.world.effect;

public class MobEffect {
}
