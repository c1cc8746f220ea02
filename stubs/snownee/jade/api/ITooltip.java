// Stand-in for the tooltip mod's ITooltip: the lines of a tooltip.
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {
    void add(Component line);
}
