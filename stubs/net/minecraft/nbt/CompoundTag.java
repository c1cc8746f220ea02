// Stand-in for the game's CompoundTag: a map of named values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128473_(String key) { values.remove(key); }

    public void m_128379_(String key, boolean v) { values.put(key, v); }
    public void m_128405_(String key, int v) { values.put(key, v); }
    public void m_128350_(String key, float v) { values.put(key, v); }
    public void m_128347_(String key, double v) { values.put(key, v); }
    public void m_128359_(String key, String v) { values.put(key, v); }
    public void m_128362_(String key, UUID v) { values.put(key, v); }

    /**
     * Values are read back only as the exact type stored, else as the default; the game's numeric
     * getters convert any stored number.
     */
    public boolean m_128471_(String key) { return values.get(key) instanceof Boolean v && v; }
    public int m_128451_(String key) { return values.get(key) instanceof Integer v ? v : 0; }
    public float m_128457_(String key) { return values.get(key) instanceof Float v ? v : 0; }
    public double m_128459_(String key) { return values.get(key) instanceof Double v ? v : 0; }
    public String m_128461_(String key) { return values.get(key) instanceof String v ? v : ""; }
    public UUID m_128342_(String key) { return values.get(key) instanceof UUID v ? v : null; }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }

    @Override public String toString() { return values.toString(); }
}
