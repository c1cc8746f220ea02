/*
 * Lets a player tame one Nightmare Stalker by feeding it monster flesh, then keeps that bond alive
 * through Forge events, with all state held in entity and player persistent data under the keys
 * below. Clicks tame, heal and cycle the movement mode. The per-tick handler pins health, counts
 * down conflicts, drops allied targets and copies name, health, mode and position onto the owner
 * so respawnStalker can rebuild a missing pet. injectAI rebuilds goals from the stalker's mode and
 * the owner's aggro mode and is rerun after either changes.
 */
package Togas.nightmaretamer;

import com.mojang.brigadier.CommandDispatcher;

import java.util.EnumSet;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import net.mcreator.borninchaosv.entity.DreadHoundEntity;
import net.mcreator.borninchaosv.entity.NightmareStalkerEntity;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.TargetGoal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.NameTagItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod("nightmaretamer")
public class TameStalkerMod {

    // --- Keys ---
    private static final String TAME_TAG = "is_tamed_stalker";
    private static final String OWNER_TAG = "stalker_owner";
    private static final String STATE_TAG = "stalker_state"; // 0 follow, 1 stay, 2 wander
    private static final String AGGRO_TAG = "stalker_aggro_mode"; // 0 hostile, 1 partial passive, 3 full passive
    /**
     * Player-side flag limiting each player to one bond; cleared on death and by breakbond.
     */
    private static final String HAS_PET_DATA = "has_tamed_stalker";
    /**
     * When set on the player, respawnStalker places the pet at the player instead of its last
     * saved position.
     */
    private static final String SPAWN_MODE_TAG = "stalker_spawn_at_owner";
    /**
     * Player-side; while set, onPlayerTick never respawns a missing pet. Set by hide and by
     * conflict expiry, cleared by taming, fix and summon.
     */
    private static final String HIDDEN_TAG = "stalker_hidden";
    /**
     * Position saved on the owner every 40 ticks and read back by respawnStalker.
     */
    private static final String LAST_X = "stalker_last_x";
    private static final String LAST_Y = "stalker_last_y";
    private static final String LAST_Z = "stalker_last_z";
    /**
     * Health saved on the owner, restored on respawn; cleared on death and breakbond.
     */
    private static final String SAVED_HP = "stalker_saved_hp";
    private static final String SAVED_NAME = "stalker_saved_name";
    private static final String ENEMY_PET_UUID = "conflict_target_pet"; // pet this stalker is in conflict with
    private static final String CONFLICT_TIMER = "conflict_ticks"; // ticks left in the conflict

    private static final String STALKER_ID = "born_in_chaos_v1:nightmare_stalker";
    private static final String FOOD_ID = "born_in_chaos_v1:monster_flesh";
    private static final String UNITY_EFFECT = "born_in_chaos_v1:unity_with_darkness";
    /**
     * Applied as base max health by initStats and re-enforced every 20 ticks in onStalkerTick.
     */
    private static final double TAMED_MAX_HP = 150.0;

    public TameStalkerMod() {
        MinecraftForge.EVENT_BUS.register(this);
    }

    // ==========================================
    // Static API
    // ==========================================

    // Whether the target counts as an ally of this stalker
    public static boolean isFriend(Mob stalker, LivingEntity target) {
        if (target == null) return false;
        CompoundTag sData = stalker.getPersistentData();

        // 1. The pet we are currently in conflict with is not an ally
        if (sData.m_128441_(ENEMY_PET_UUID) && target.m_20148_().equals(sData.m_128342_(ENEMY_PET_UUID))) {
            // This must come before step 3: the conflict pet is itself tamed and would otherwise
            // count as an ally.
            return false;
        }

        // 2. The owner is an ally
        UUID ownerId = sData.m_128441_(OWNER_TAG) ? sData.m_128342_(OWNER_TAG) : null;
        if (ownerId != null && target.m_20148_().equals(ownerId)) return true;

        // 3. Other tamed pets and Dread Hounds are allies
        CompoundTag tData = target.getPersistentData();
        // Tamed pets of any owner count as allies, so outside a conflict stalkers of different
        // players leave each other alone.
        return tData.m_128471_(TAME_TAG) || tData.m_128471_("is_tamed_hound") || target instanceof DreadHoundEntity;
    }

    // ==========================================
    // Events
    // ==========================================

    // A player hitting someone else's stalker starts a fight between both stalkers
    @SubscribeEvent
    public void onStalkerHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof NightmareStalkerEntity victim)) return;
        if (!victim.getPersistentData().m_128471_(TAME_TAG)) return;

        // Only damage whose source resolves to a player counts, and the owner hitting their own
        // pet starts nothing.
        if (event.getSource().m_7639_() instanceof Player attacker) {
            UUID victimOwner = victim.getPersistentData().m_128342_(OWNER_TAG);
            if (!attacker.m_20148_().equals(victimOwner)) {
                // Mark the attacker's own stalker and this one as enemies of each other
                if (findStalker(attacker) instanceof Mob attackerStalker) {
                    markAsEnemy(attackerStalker, victim);
                    markAsEnemy(victim, attackerStalker);
                    attacker.m_5661_(Component.m_237113_("§cConflict initiated! Retreat in 20 seconds."), true);
                }
            }
        }
    }

    /**
     * Stores the enemy's UUID so isFriend stops protecting it, starts the countdown read by
     * onStalkerTick, and targets the enemy at once.
     */
    private void markAsEnemy(Mob me, Mob enemy) {
        CompoundTag data = me.getPersistentData();
        data.m_128362_(ENEMY_PET_UUID, enemy.m_20148_());
        data.m_128405_(CONFLICT_TIMER, 400); // 20 seconds
        me.m_6710_(enemy);
    }

    @SubscribeEvent
    public void onEntityInteract(PlayerInteractEvent.EntityInteract event) {
        Entity target = event.getTarget();
        Player player = event.getEntity();
        ItemStack stack = event.getItemStack();

        // 1. Main hand, server side only
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        // Client-side calls return without cancelling, so only the server applies taming and mode
        // changes.
        if (player.m_9236_().m_5776_()) return;

        // 2. Only stalkers are handled
        if (target instanceof NightmareStalkerEntity stalker) {
            CompoundTag sData = stalker.getPersistentData();

            // Compares the held item's registry id with the monster flesh id.
            boolean isFood = ForgeRegistries.ITEMS.getKey(stack.m_41720_()).toString().equals(FOOD_ID);

            // A. Not tamed yet: feeding it tames it
            if (!sData.m_128471_(TAME_TAG)) {
                // An untamed stalker clicked without food is left to default handling.
                if (!isFood) return;

                // One bond per player: the flag stays set until the pet dies or the bond is
                // broken.
                if (player.getPersistentData().m_128471_(HAS_PET_DATA)) {
                    player.m_5661_(Component.m_237113_("§cYour soul can only sustain one Nightmare bond."), true);
                    return;
                }

                sData.m_128379_(TAME_TAG, true);
                sData.m_128362_(OWNER_TAG, player.m_20148_());
                player.getPersistentData().m_128379_(HAS_PET_DATA, true);
                // Clearing the hidden flag lets onPlayerTick respawn this pet later if it goes
                // missing.
                player.getPersistentData().m_128379_(HIDDEN_TAG, false);

                // initStats sets max health 150 and heals fully, then injectAI builds goals for
                // the mode stored on the stalker.
                initStats(stalker);
                injectAI(stalker);

                if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                player.m_5661_(Component.m_237113_("§bHumanity Restored."), true);
                event.setCanceled(true);
                return;
            }

            // B. Tamed and clicked by its owner
            if (player.m_20148_().equals(sData.m_128342_(OWNER_TAG))) {

                // Name tags are left to vanilla
                if (stack.m_41720_() instanceof NameTagItem) {
                    // Returning before the event is cancelled lets the name tag apply normally.
                    return;
                }

                // Keep vanilla interaction from running
                event.setCanceled(true);

                // Food heals 20 points only below max health; at full health the item is kept but
                // the click is still consumed.
                if (isFood) {
                    float maxHP = (float) stalker.m_21133_(Attributes.f_22276_);
                    if (stalker.m_21223_() < maxHP) {
                        stalker.m_5634_(20.0F);
                        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
                    }
                    return;
                }

                // Right-click without crouching cycles the mode
                if (!player.m_6047_()) {
                    // Cycles 0 follow, 1 stay, 2 wander: from 2, 2 + 1 = 3 and 3 % 3 = 0, back to
                    // Following.
                    int newState = (sData.m_128451_(STATE_TAG) + 1) % 3;
                    sData.m_128405_(STATE_TAG, newState);
                    player.getPersistentData().m_128405_(STATE_TAG, newState); // mirror on the player
                    String msg = (newState == 0) ? "Following" : (newState == 1) ? "Staying" : "Wandering";
                    player.m_5661_(Component.m_237113_("Mode: §b" + msg), true);
                    // Goals depend on the mode, so they are rebuilt after every change.
                    injectAI(stalker);
                }
            }
        }
    }

    @SubscribeEvent
    public void onStalkerTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof NightmareStalkerEntity stalker)) return;

        CompoundTag sData = stalker.getPersistentData();
        // Untamed stalkers and client-side ticks are ignored.
        if (!sData.m_128471_(TAME_TAG) || entity.m_9236_().m_5776_()) return;

        // --- 0. Health ---
        if (entity.f_19797_ % 20 == 0) {
            // Every 20 ticks of the entity's age, base max health is reset to 150 if anything
            // changed it.
            AttributeInstance attr = entity.m_21051_(Attributes.f_22276_);
            if (attr != null && attr.m_22115_() != TAMED_MAX_HP) attr.m_22100_(TAMED_MAX_HP);
        }
        // Health that reaches the maximum is knocked back down by 10
        float maxHP = (float) entity.m_21133_(Attributes.f_22276_);
        // With max health 150, any health of 150 or more becomes 140.
        if (entity.m_21223_() >= maxHP) entity.m_21153_(maxHP - 10.0F);

        // --- 1. Conflict countdown ---
        if (sData.m_128441_(CONFLICT_TIMER)) {
            // Counts down once per tick from the 400 set in markAsEnemy; the key's presence, not
            // its value, marks an active conflict.
            int timer = sData.m_128451_(CONFLICT_TIMER);
            if (timer <= 0) {
                // Time is up: end the conflict and hide the stalker
                sData.m_128473_(CONFLICT_TIMER);
                sData.m_128473_(ENEMY_PET_UUID);
                // Expiry hides the pet through forceHide, which sets the owner's hidden flag, so
                // it stays gone until fix or summon; this needs the owner in the same level.
                Player owner = entity.m_9236_().m_46003_(sData.m_128342_(OWNER_TAG));
                if (owner != null) forceHide(owner);
                // Returning skips the rest of this tick, including the state save and the
                // teleport.
                return;
            } else {
                sData.m_128405_(CONFLICT_TIMER, timer - 1);
            }
        }

        // --- 2. Drop allies as targets ---
        if (stalker.m_5448_() != null && isFriend(stalker, stalker.m_5448_())) {
            // Checked every tick so an ally that became the target by any route is dropped.
            stalker.m_6710_(null);
        }

        // --- 3. Save state on the owner and keep up with them ---
        Player owner = entity.m_9236_().m_46003_(sData.m_128342_(OWNER_TAG));
        if (owner != null) {
            // Every 40 ticks name, mode, health and position are copied onto the owner for
            // respawnStalker to read back.
            if (entity.f_19797_ % 40 == 0) {
                CompoundTag pData = owner.getPersistentData();
                // The name is saved as serialized component text, which respawnStalker parses
                // back.
                if (stalker.m_8077_()) pData.m_128359_(SAVED_NAME, Component.Serializer.m_130703_(stalker.m_7770_()));
                pData.m_128405_(STATE_TAG, sData.m_128451_(STATE_TAG));
                pData.m_128350_(SAVED_HP, entity.m_21223_());
                pData.m_128347_(LAST_X, entity.m_20185_());
                pData.m_128347_(LAST_Y, entity.m_20186_());
                pData.m_128347_(LAST_Z, entity.m_20189_());
            }

            // In follow mode, teleport to the owner beyond 40 blocks, or beyond 10 blocks once navigation has stopped
            if (sData.m_128451_(STATE_TAG) == 0 && !sData.m_128441_(CONFLICT_TIMER)) {
                // Distances are squared: 1600 is 40 blocks and 100 is 10. Following is suspended
                // while a conflict timer exists so the pet is not pulled away from the fight.
                if (entity.m_20280_(owner) > 1600.0 || (entity.m_20280_(owner) > 100.0 && stalker.m_21573_().m_26577_())) {
                    entity.m_6027_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_());
                }
            }
        }

        // --- 4. Strip the Unity with Darkness effect ---
        entity.m_21220_().removeIf(e -> ForgeRegistries.MOB_EFFECTS.getKey(e.m_19544_()).toString().equals(UNITY_EFFECT));
    }

    private void respawnStalker(Player player) {
        // Nothing is spawned while any owned tamed entity is within findStalker's range.
        if (findStalker(player) != null) return;

        // The type is resolved by registry id; if that id is not registered, nothing is spawned.
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(STALKER_ID));
        if (type == null) return;

        NightmareStalkerEntity stalker = (NightmareStalkerEntity) type.m_20615_(player.m_9236_());
        if (stalker != null) {
            CompoundTag pData = player.getPersistentData();
            // Each coordinate is either the player's or the one last saved by onStalkerTick,
            // chosen by the player's spawn mode flag.
            double x = pData.m_128471_(SPAWN_MODE_TAG) ? player.m_20185_() : pData.m_128459_(LAST_X);
            double y = pData.m_128471_(SPAWN_MODE_TAG) ? player.m_20186_() : pData.m_128459_(LAST_Y);
            double z = pData.m_128471_(SPAWN_MODE_TAG) ? player.m_20189_() : pData.m_128459_(LAST_Z);

            // Each axis equal to 0 falls back to the player's coordinate: saved (0, 64, 12) with
            // the player at (5, 70, 9) spawns at (5, 64, 12).
            stalker.m_7678_(x != 0 ? x : player.m_20185_(), y != 0 ? y : player.m_20186_(), z != 0 ? z : player.m_20189_(), 0, 0);

            // initStats heals to 150 first; saved health below then overrides it.
            initStats(stalker);

            if (pData.m_128441_(SAVED_NAME)) {
                // A saved name that fails to parse is skipped and the stalker stays unnamed.
                try {
                    stalker.m_6593_(Component.Serializer.m_130701_(pData.m_128461_(SAVED_NAME)));
                } catch (Exception e) {}
            }
            if (pData.m_128441_(SAVED_HP)) stalker.m_21153_(pData.m_128457_(SAVED_HP));

            // Restore mode and ownership
            stalker.getPersistentData().m_128405_(STATE_TAG, pData.m_128451_(STATE_TAG));
            // Tame flag, owner and mode are written before injectAI, which reads them to choose
            // goals and find the owner's aggro mode.
            stalker.getPersistentData().m_128379_(TAME_TAG, true);
            stalker.getPersistentData().m_128362_(OWNER_TAG, player.m_20148_());

            player.m_9236_().m_7967_(stalker);

            injectAI(stalker);
        }
    }

    /**
     * Sets max health to 150 and current health to match, only when the attribute exists.
     */
    private void initStats(Mob mob) {
        AttributeInstance attr = mob.m_21051_(Attributes.f_22276_);
        if (attr != null) { attr.m_22100_(TAMED_MAX_HP); mob.m_21153_((float) TAMED_MAX_HP); }
        mob.m_21530_();
    }

    /**
     * Replaces the mob's goals with the tamed ones: mode, melee attack and targeting by aggro mode.
     */
    private void injectAI(Mob mob) {
        // Drop all existing goals, stopping the running ones
        mob.f_21345_.m_148105_().removeIf(g -> { if (g.m_7620_()) g.m_8041_(); return true; });
        // Target goals are cleared the same way, so no goal from before the rebuild survives,
        // including the stalker's own.
        mob.f_21346_.m_148105_().removeIf(g -> { if (g.m_7620_()) g.m_8041_(); return true; });

        CompoundTag sData = mob.getPersistentData();
        // Mode 1 (stay) adds no movement goal below, so a staying stalker only swims and fights.
        int state = sData.m_128451_(STATE_TAG);

        // The aggro mode is stored on the owner
        Player owner = sData.m_128441_(OWNER_TAG) ? mob.m_9236_().m_46003_(sData.m_128342_(OWNER_TAG)) : null;
        // When there is no owner or it is not in this level, the mode falls back to partial passive.
        int aggro = (owner != null) ? owner.getPersistentData().m_128451_(AGGRO_TAG) : 1; // partial passive by default

        // Goals are added only for pathfinding mobs; any other mob is left with empty goal lists.
        // Lower priority numbers win: swimming 0, melee 1, mode movement 2.
        if (mob instanceof PathfinderMob pathfinder) {
            // 1. Swim
            pathfinder.f_21345_.m_25352_(0, new FloatGoal(pathfinder));

            // 2. Mode
            if (state == 0) pathfinder.f_21345_.m_25352_(2, new StalkerFollowGoal(pathfinder));
            else if (state == 2) pathfinder.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(pathfinder, 1.0));

            // 3. Melee attack in every mode
            pathfinder.f_21345_.m_25352_(1, new MeleeAttackGoal(pathfinder, 1.4, true));

            // 4. Targeting, unless fully passive (3)
            if (aggro != 3) {
                // A. Attack what the owner hits
                pathfinder.f_21346_.m_25352_(1, new StalkerAttackWhatOwnerHurtGoal(pathfinder));

                // B. Hostile (0): also seek out nearby monsters
                if (aggro == 0) {
                    // Hostile mode only accepts Enemy mobs that isFriend does not treat as allies,
                    // so tamed monsters and Dread Hounds are skipped.
                    pathfinder.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Mob>(pathfinder, Mob.class, 5, true, false, target ->
                            target != null && target.m_6084_() && target instanceof Enemy && !isFriend(pathfinder, target)));
                }

                // C. Strike back when hurt
                pathfinder.f_21346_.m_25352_(3, new StalkerRevengeGoal(pathfinder));
            }
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs once per player tick, in the end phase, on the server only.
        if (event.phase != TickEvent.Phase.END || event.player.m_9236_().m_5776_()) return;
        Player player = event.player;
        CompoundTag nbt = player.getPersistentData();

        // Every 100 ticks of level game time, and only for players with a bond.
        if (player.m_9236_().m_46467_() % 100 == 0 && nbt.m_128471_(HAS_PET_DATA)) {
            List<Entity> stalkers = findAllStalkers(player);
            if (stalkers.size() > 1) {
                // Every match after the first is discarded, leaving a single pet.
                for (int i = 1; i < stalkers.size(); i++) stalkers.get(i).m_146870_();
            }
            // A hidden pet is never respawned here, and respawnStalker checks again for an
            // existing pet.
            if (!nbt.m_128471_(HIDDEN_TAG) && stalkers.isEmpty()) respawnStalker(player);
        }
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Every subcommand acts on the calling player and returns 1. fix and summon clear the
        // hidden flag first so the pet can come back and onPlayerTick may respawn it later.
        dispatcher.register(Commands.m_82127_("stalker")
                .then(Commands.m_82127_("fix").executes(c -> {
                    c.getSource().m_81375_().getPersistentData().m_128379_(HIDDEN_TAG, false);
                    forceFix(c.getSource().m_81375_());
                    return 1;
                }))
                .then(Commands.m_82127_("hide").executes(c -> {
                    forceHide(c.getSource().m_81375_());
                    return 1;
                }))
                .then(Commands.m_82127_("summon").executes(c -> {
                    c.getSource().m_81375_().getPersistentData().m_128379_(HIDDEN_TAG, false);
                    forceSummon(c.getSource().m_81375_());
                    return 1;
                }))
                .then(Commands.m_82127_("breakbond").executes(c -> {
                    breakBond(c.getSource().m_81375_());
                    return 1;
                }))
                // Aggro mode
                .then(Commands.m_82127_("mode")
                        .then(Commands.m_82127_("hostile").executes(c -> updateAggro(c.getSource().m_81375_(), 0, "Hostile")))
                        .then(Commands.m_82127_("passive")
                                .then(Commands.m_82127_("full").executes(c -> updateAggro(c.getSource().m_81375_(), 3, "Full Passive")))
                                .then(Commands.m_82127_("partial").executes(c -> updateAggro(c.getSource().m_81375_(), 1, "Partial Passive")))
                        )
                )
        );
    }

    private void breakBond(Player player) {
        // Releases every owned pet in range, not just the first: the tame flag and owner go, and
        // the rebuilt goals see no owner, so following and owner-hurt targeting never start and
        // aggro falls back to partial.
        findAllStalkers(player).forEach(s -> {
            s.getPersistentData().m_128379_(TAME_TAG, false);
            s.getPersistentData().m_128473_(OWNER_TAG);
            if (s instanceof Mob m) { m.m_6710_(null); injectAI(m); }
        });
        CompoundTag pData = player.getPersistentData();
        // Clearing the flag lets the player tame again; saved position and mode stay on the
        // player.
        pData.m_128379_(HAS_PET_DATA, false);
        pData.m_128473_(SAVED_HP); pData.m_128473_(SAVED_NAME);
        player.m_5661_(Component.m_237113_("§6The bond is broken."), true);
    }

    private void forceHide(Player player) {
        Entity stalker = findStalker(player);
        if (stalker != null) {
            // Saves current health so a later respawn restores it, then removes the entity; the
            // hidden flag is set only when a pet was found.
            player.getPersistentData().m_128350_(SAVED_HP, ((LivingEntity)stalker).m_21223_());
            stalker.m_146870_();
            player.getPersistentData().m_128379_(HIDDEN_TAG, true);
        }
    }

    private void forceFix(Player player) {
        // Discards every owned pet in range, then respawns one from the saved data.
        findAllStalkers(player).forEach(Entity::m_146870_);
        respawnStalker(player);
    }

    private int updateAggro(Player player, int mode, String name) {
        // Aggro is stored per player; only the first pet found has its goals rebuilt now, and any
        // other picks it up on its next injectAI.
        player.getPersistentData().m_128405_(AGGRO_TAG, mode);
        player.m_5661_(Component.m_237113_("Mode: §b" + name), true);
        if (findStalker(player) instanceof Mob mob) {
            injectAI(mob);
        }
        return 1;
    }

    private void forceSummon(Player player) {
        Entity stalker = findStalker(player);
        // An existing pet in range is teleported to the player; otherwise one is respawned from
        // saved data.
        if (stalker != null) stalker.m_6027_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        else respawnStalker(player);
    }

    private Entity findStalker(Player player) {
        // Matches any entity, not only stalkers, in a box around the player grown by 256 that has
        // the tame flag and this player as owner, returning the first or null.
        return player.m_9236_().m_45933_(null, player.m_20191_().m_82400_(256))
                .stream()
                .filter(e -> e.getPersistentData().m_128471_(TAME_TAG) && player.m_20148_().equals(e.getPersistentData().m_128342_(OWNER_TAG)))
                .findFirst().orElse(null);
    }

    private List<Entity> findAllStalkers(Player player) {
        // Same filter as findStalker but returns all matches; onPlayerTick keeps the first.
        return player.m_9236_().m_45933_(null, player.m_20191_().m_82400_(256))
                .stream()
                .filter(e -> e.getPersistentData().m_128471_(TAME_TAG) && player.m_20148_().equals(e.getPersistentData().m_128342_(OWNER_TAG)))
                .collect(Collectors.toList());
    }

    // --- Goals ---

    static class StalkerFollowGoal extends Goal {
        private final Mob mob;
        private LivingEntity owner;
        /**
         * Claims only the MOVE flag, so it competes for movement with other goals that claim it.
         */
        public StalkerFollowGoal(Mob mob) { this.mob = mob; this.m_7021_(EnumSet.of(Flag.MOVE)); }
        @Override public boolean m_8036_() {
            // The owner is resolved again on every check and kept for the tick; 64 is 8 blocks
            // squared, so following starts beyond 8 blocks.
            owner = mob.getPersistentData().m_128441_(OWNER_TAG) ? mob.m_9236_().m_46003_(mob.getPersistentData().m_128342_(OWNER_TAG)) : null;
            return owner != null && mob.m_20280_(owner) > 64.0;
        }
        /**
         * Repaths toward the owner at speed 1.3 on each tick while running.
         */
        @Override public void m_8037_() { mob.m_21573_().m_5624_(owner, 1.3); }
    }

    static class StalkerAttackWhatOwnerHurtGoal extends TargetGoal {
        /**
         * timestamp holds the owner's timestamp recorded at the last start and begins at 0.
         */
        private final Mob mob; private LivingEntity target; private int timestamp;
        public StalkerAttackWhatOwnerHurtGoal(PathfinderMob mob) { super(mob, false); this.mob = mob; }
        @Override public boolean m_8036_() {
            Player owner = mob.getPersistentData().m_128441_(OWNER_TAG) ? mob.m_9236_().m_46003_(mob.getPersistentData().m_128342_(OWNER_TAG)) : null;
            if (owner == null) return false;
            target = owner.m_21214_();
            // Starts only when the owner's timestamp differs from the saved one, the target passes
            // the attack check and it is not an ally, so each new hit by the owner triggers once.
            return owner.m_21215_() != timestamp && m_26150_(target, TargetingConditions.f_26872_) && !isFriend(mob, target);
        }
        @Override public void m_8056_() {
            mob.m_6710_(target);
            Player owner = mob.m_9236_().m_46003_(mob.getPersistentData().m_128342_(OWNER_TAG));
            // Recording the timestamp after targeting keeps the same hit from restarting the goal.
            if (owner != null) timestamp = owner.m_21215_();
            super.m_8056_();
        }
    }

    static class StalkerRevengeGoal extends HurtByTargetGoal {
        private final Mob mob;
        public StalkerRevengeGoal(PathfinderMob mob) { super(mob); this.mob = mob; }
        @Override public boolean m_8036_() {
            LivingEntity hurter = mob.m_21188_();
            // Allies are filtered before the base revenge checks, so a friend that hurts the
            // stalker never becomes its target.
            return hurter != null && !isFriend(mob, hurter) && super.m_8036_();
        }
    }

    // --- Death ---
    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        // Any entity with the tame flag counts. Clearing the owner's bond flag lets them tame
        // again and stops onPlayerTick respawning the dead pet; if the owner is not in the same
        // level, their flag stays set.
        if (event.getEntity().getPersistentData().m_128471_(TAME_TAG)) {
            Player owner = event.getEntity().m_9236_().m_46003_(event.getEntity().getPersistentData().m_128342_(OWNER_TAG));
            if (owner != null) {
                owner.getPersistentData().m_128379_(HAS_PET_DATA, false);
                owner.getPersistentData().m_128473_(SAVED_HP);
            }
        }
    }
}
