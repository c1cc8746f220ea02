// Stand-in for the game's CommandSourceStack: the player who typed the command.
package net.minecraft.commands;

import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    private final Player player;

    public CommandSourceStack(Player player) { this.player = player; }

    public Player m_81375_() { return player; }
}
