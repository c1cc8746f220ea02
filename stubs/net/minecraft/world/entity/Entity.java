// Stand-in for the game's Entity: id, UUID, level, position, name, persistent data.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

public class Entity {
    private static int nextId = 1;
    public final int id = nextId++;
    public int f_19797_;
    public boolean crouching;
    private final UUID uuid = UUID.randomUUID();
    private final Level level;
    private final CompoundTag persistentData = new CompoundTag();
    private double x, y, z;
    private Component customName;
    private boolean removed;

    public Entity(Level level) { this.level = level; }

    public UUID m_20148_() { return uuid; }
    public Level m_9236_() { return level; }
    public CompoundTag getPersistentData() { return persistentData; }

    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    /**
     * The rotation arguments are ignored here; the game's moveTo also sets them.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { m_6027_(x, y, z); }
    public void m_6027_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double m_20280_(Entity o) { return (x - o.x) * (x - o.x) + (y - o.y) * (y - o.y) + (z - o.z) * (z - o.z); }
    /**
     * Every entity gets a fixed 1 by 2 by 1 box here; the game sizes the box by entity type.
     */
    public AABB m_20191_() { return new AABB(x - 0.5, y, z - 0.5, x + 0.5, y + 2, z + 0.5); }

    public void m_146870_() { removed = true; }
    public boolean m_6084_() { return !removed; }
    public boolean m_6047_() { return crouching; }

    public Component m_7755_() { return customName != null ? customName : Component.m_237113_(getClass().getSimpleName()); }
    public boolean m_8077_() { return customName != null; }
    public Component m_7770_() { return customName; }
    public void m_6593_(Component name) { customName = name; }
}
