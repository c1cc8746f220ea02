// Stand-in for the game's LivingEntity: health, max health, effects, who hurt whom.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;

public class LivingEntity extends Entity {
    private final AttributeInstance maxHealth;
    private final List<MobEffectInstance> effects = new ArrayList<>();
    private float health;
    private LivingEntity lastHurtMob, lastHurtByMob;
    private int lastHurtMobTimestamp;

    public LivingEntity(Level level, double maxHealth) {
        super(level);
        this.maxHealth = new AttributeInstance(maxHealth);
        health = (float) maxHealth;
    }

    public AttributeInstance m_21051_(Attribute attribute) { return attribute == Attributes.f_22276_ ? maxHealth : null; }
    public double m_21133_(Attribute attribute) { return m_21051_(attribute).m_22115_(); }

    public float m_21223_() { return health; }
    public void m_21153_(float value) { health = Math.max(0, Math.min(value, (float) maxHealth.m_22115_())); }
    public void m_5634_(float amount) { m_21153_(health + amount); }
    public List<MobEffectInstance> m_21220_() { return effects; }

    public LivingEntity m_21214_() { return lastHurtMob; }
    public int m_21215_() { return lastHurtMobTimestamp; }
    public LivingEntity m_21188_() { return lastHurtByMob; }

    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /**
     * No dead, armor or invulnerability checks here, so a hit on a dead entity posts another death
     * event, and removal is immediate. The game's hurt returns false once the entity is dying and
     * removes the body after a death animation.
     */
    public boolean hurt(DamageSource source, float amount) {
        if (MinecraftForge.EVENT_BUS.post(new LivingHurtEvent(this, source, amount))) return false;
        m_21153_(health - amount);
        if (source.m_7639_() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.f_19797_;
        }
        if (health <= 0) {
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source));
            m_146870_();
        }
        return true;
    }
}
