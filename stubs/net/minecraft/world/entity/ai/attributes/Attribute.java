// Stand-in for the game's Attribute: a kind of entity attribute.
package net.minecraft.world.entity.ai.attributes;

public class Attribute {
}
