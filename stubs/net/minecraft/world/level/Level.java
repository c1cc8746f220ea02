// Stand-in for the game's Level: game time and the entities in it, ticked by the host.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public class Level {
    private final boolean clientSide;
    private final List<Entity> entities = new ArrayList<>();
    private long gameTime;

    public Level(boolean clientSide) { this.clientSide = clientSide; }

    public boolean m_5776_() { return clientSide; }
    public long m_46467_() { return gameTime; }

    public Player m_46003_(UUID id) {
        for (Entity e : entities) if (e instanceof Player p && e.m_20148_().equals(id)) return p;
        return null;
    }

    public boolean m_7967_(Entity entity) { return entities.add(entity); }

    public List<Entity> m_45933_(Entity except, AABB box) {
        return entities().stream().filter(e -> e != except && e.m_20191_().intersects(box)).toList();
    }

    public List<Entity> entities() {
        // Dead entities are dropped whenever the list is read, so every query also prunes the
        // level.
        entities.removeIf(e -> !e.m_6084_());
        return List.copyOf(entities);
    }

    /**
     * Posts player and living tick events itself and runs only mob AI, without the movement and
     * physics of the game's entity tick.
     */
    public void tick() {
        gameTime++;
        for (Entity e : entities()) {
            if (!e.m_6084_()) continue;
            e.f_19797_++;
            if (e instanceof Player p) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
            if (e instanceof LivingEntity living) MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(living));
            if (e instanceof Mob mob && mob.m_6084_()) mob.aiStep();
            if (e instanceof Player p) MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
        }
    }
}
