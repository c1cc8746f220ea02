// Stand-in for the game's Player: a named living entity with abilities, a main-hand stack and messages.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public ItemStack mainHand = new ItemStack(null, 0);
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final Abilities abilities = new Abilities();

    public Player(Level level, String name) { super(level, 20); this.name = name; }

    public Abilities m_150110_() { return abilities; }

    @Override public Component m_7755_() { return Component.m_237113_(name); }

    /**
     * Ignores actionBar and stores and prints the text, where the game shows the message to the
     * player.
     */
    public void m_5661_(Component message, boolean actionBar) {
        messages.add(message.getString());
        System.out.println("[" + name + "] " + message.getString());
    }
}
