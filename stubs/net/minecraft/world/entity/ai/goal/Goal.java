// Stand-in for the game's Goal: one AI behaviour with the flags it claims.
package net.minecraft.world.entity.ai.goal;

import java.util.Collections;
import java.util.EnumSet;

public abstract class Goal {
    public enum Flag { MOVE, LOOK, JUMP, TARGET }

    private final EnumSet<Flag> flags = EnumSet.noneOf(Flag.class);

    public boolean m_8036_() { return false; }
    public boolean m_8045_() { return m_8036_(); }
    public void m_8056_() {}
    public void m_8041_() {}
    public void m_8037_() {}
    public void m_7021_(EnumSet<Flag> flags) { this.flags.clear(); this.flags.addAll(flags); }

    boolean sharesFlag(Goal other) { return !Collections.disjoint(flags, other.flags); }
}
