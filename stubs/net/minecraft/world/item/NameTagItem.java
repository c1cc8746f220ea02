// Stand-in for the game's NameTagItem.
package net.minecraft.world.item;

public class NameTagItem extends Item {
}
