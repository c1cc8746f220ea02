// Stand-in for the game's GoalSelector: prioritized goals, started, ticked and stopped each tick.
package net.minecraft.world.entity.ai.goal;

import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GoalSelector {
    public static class Entry {
        public final int priority;
        public final Goal goal;
        private boolean running;

        Entry(int priority, Goal goal) { this.priority = priority; this.goal = goal; }

        public boolean m_7620_() { return running; }
        public void m_8041_() { running = false; goal.m_8041_(); }
    }

    private final Set<Entry> entries = new LinkedHashSet<>();

    public void m_25352_(int priority, Goal goal) { entries.add(new Entry(priority, goal)); }

    public Set<Entry> m_148105_() { return entries; }

    /**
     * A goal waits while any running goal shares a flag, whatever its priority, whereas the game's
     * selector lets a more urgent goal interrupt one.
     */
    public void tick() {
        List<Entry> sorted = entries.stream().sorted(Comparator.comparingInt(e -> e.priority)).toList();
        for (Entry e : sorted) {
            if (e.running) {
                if (e.goal.m_8045_()) e.goal.m_8037_();
                else e.m_8041_();
            } else if (sorted.stream().noneMatch(o -> o.running && o.goal.sharesFlag(e.goal)) && e.goal.m_8036_()) {
                e.running = true;
                e.goal.m_8056_();
            }
        }
    }
}
