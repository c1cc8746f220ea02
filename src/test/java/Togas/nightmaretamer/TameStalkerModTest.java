/*
 * Runs the mod the way the example host does: interact and hurt events on the Forge bus,
 * dispatcher commands, level ticks and the collected tooltip providers. It then checks the
 * persistent-data keys, health, targets, goals, chat messages and tooltip lines the mod leaves
 * behind. The static block constructs the mod, posts command registration and gathers providers
 * once for the whole class. Each test gets a fresh level with Steve at x 0 and Alex at x 4, and
 * helpers such as tame and look shorten the common setup and reading steps.
 */
package Togas.nightmaretamer;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.HashMap;
import java.util.UUID;

import com.mojang.brigadier.CommandDispatcher;
import net.mcreator.borninchaosv.entity.DreadHoundEntity;
import net.mcreator.borninchaosv.entity.NightmareStalkerEntity;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;

/** Drives the mod as the host joins it: events on the bus, commands through the dispatcher, level ticks. */
class TameStalkerModTest {
    static final String FLESH = "born_in_chaos_v1:monster_flesh";
    static final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    /**
     * A HashMap, so when several providers match one entity, look returns their lines in hash
     * order rather than registration order.
     */
    static final Map<IEntityComponentProvider, Class<? extends Entity>> tooltips = new HashMap<>();

    static {
        new TameStalkerMod();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands));
        new JadePlugin().registerClient(tooltips::put);
    }

    /**
     * By default JUnit makes a new instance for each test method, so every test starts with its
     * own empty level and players.
     */
    final Level level = new Level(false);
    final Player steve = add(new Player(level, "Steve"), 0), alex = add(new Player(level, "Alex"), 4);

    <T extends Entity> T add(T entity, double x) { entity.m_6027_(x, 0, 0); level.m_7967_(entity); return entity; }
    NightmareStalkerEntity stalker(double x) { return add(new NightmareStalkerEntity(level), x); }
    void hold(Player p, String item, int count) { p.mainHand = new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(item)), count); }
    /**
     * Returns the bus's canceled flag: true means a handler took the click, and false lets it
     * through to the caller.
     */
    boolean use(Player p, Entity e) { return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(p, InteractionHand.MAIN_HAND, e)); }
    /**
     * Spawns a wild stalker 2 blocks east of p (x 6 for Alex), hands p exactly one flesh and
     * right-clicks it.
     */
    NightmareStalkerEntity tame(Player p) { NightmareStalkerEntity s = stalker(p.m_20185_() + 2); hold(p, FLESH, 1); use(p, s); return s; }
    void tick(int n) { for (int i = 0; i < n; i++) level.tick(); }
    void run(Player p, String command) { commands.execute(command, new CommandSourceStack(p)); }
    static CompoundTag data(Entity e) { return e.getPersistentData(); }
    static List<Class<?>> goals(GoalSelector selector) { return selector.m_148105_().stream().<Class<?>>map(e -> e.goal.getClass()).toList(); }
    List<Entity> stalkers() { return level.entities().stream().filter(e -> e instanceof NightmareStalkerEntity).toList(); }

    /**
     * Same lookup as the host's look action, but it collects the lines and passes null as the
     * config.
     */
    List<String> look(Entity e) {
        List<String> lines = new ArrayList<>();
        EntityAccessor accessor = new EntityAccessor() {
            public Entity getEntity() { return e; }
            public Level getLevel() { return level; }
        };
        tooltips.forEach((provider, type) -> { if (type.isInstance(e)) provider.appendTooltip(c -> lines.add(c.getString()), accessor, null); });
        return lines;
    }

    /**
     * Of the 3 flesh, one is used, leaving 2; the stalker's max health and health both become 150.
     */
    @Test void tamingWithFleshBondsTheStalker() {
        NightmareStalkerEntity s = stalker(2);
        hold(steve, FLESH, 3);
        assertTrue(use(steve, s));
        assertTrue(data(s).m_128471_("is_tamed_stalker"));
        assertEquals(steve.m_20148_(), data(s).m_128342_("stalker_owner"));
        assertEquals(150, s.m_21133_(Attributes.f_22276_));
        assertEquals(150, s.m_21223_());
        assertEquals("2 " + FLESH, steve.mainHand.toString());
        assertTrue(data(steve).m_128471_("has_tamed_stalker"));
        assertEquals(List.of("§bHumanity Restored."), steve.messages);
    }

    /**
     * A second bond is refused while one exists, and the flesh stays in hand. An empty-handed
     * click by a non-owner is not canceled. With Alex's ability flag set, taming works and the
     * single flesh remains.
     */
    @Test void tamingRules() {
        tame(steve);
        NightmareStalkerEntity second = stalker(5);
        hold(steve, FLESH, 1);
        use(steve, second);
        assertFalse(data(second).m_128471_("is_tamed_stalker"));
        assertEquals("1 " + FLESH, steve.mainHand.toString());
        assertTrue(steve.messages.contains("§cYour soul can only sustain one Nightmare bond."));

        hold(alex, "minecraft:air", 0);
        assertFalse(use(alex, second));
        assertFalse(data(second).m_128471_("is_tamed_stalker"));

        alex.m_150110_().f_35937_ = true;
        hold(alex, FLESH, 1);
        use(alex, second);
        assertTrue(data(second).m_128471_("is_tamed_stalker"));
        assertEquals("1 " + FLESH, alex.mainHand.toString());
    }

    /**
     * Hurt to 100, the stalker heals to 120 from one flesh, which is used; at full 150 the click
     * is still taken but no flesh is used.
     */
    @Test void feedingHealsTwentyOnlyWhenHurt() {
        NightmareStalkerEntity s = tame(steve);
        s.m_21153_(100);
        hold(steve, FLESH, 2);
        use(steve, s);
        assertEquals(120, s.m_21223_());
        assertEquals("1 " + FLESH, steve.mainHand.toString());
        s.m_21153_(150);
        assertTrue(use(steve, s));
        assertEquals("1 " + FLESH, steve.mainHand.toString());
    }

    /**
     * Starting from the Following state a fresh pet has, each empty-handed click moves to 1, 2,
     * then 0, mirrored on the owner. The follow goal exists only in 0 and the stroll goal only in
     * 2.
     */
    @Test void ownerRightClickCyclesTheMode() {
        NightmareStalkerEntity s = tame(steve);
        hold(steve, "minecraft:air", 0);
        int[] states = {1, 2, 0};
        for (int state : states) {
            assertTrue(use(steve, s));
            assertEquals(state, data(s).m_128451_("stalker_state"));
            assertEquals(state, data(steve).m_128451_("stalker_state"));
            assertEquals(state == 0, goals(s.f_21345_).contains(TameStalkerMod.StalkerFollowGoal.class));
            assertEquals(state == 2, goals(s.f_21345_).contains(WaterAvoidingRandomStrollGoal.class));
        }
        assertEquals(List.of("Mode: §bStaying", "Mode: §bWandering", "Mode: §bFollowing"), steve.messages.subList(1, 4));

        // A crouching click is taken but leaves the state at 0, while a click holding a name tag
        // is passed on so the host can apply the name.
        steve.crouching = true;
        assertTrue(use(steve, s));
        assertEquals(0, data(s).m_128451_("stalker_state"));
        hold(steve, "minecraft:name_tag", 1);
        assertFalse(use(steve, s));
    }

    /**
     * A max health cut to 100 goes back to 150 after the tick, and the Dread Hound target is
     * dropped, matching isFriend's treatment of hounds as friends.
     */
    @Test void upkeepRestoresMaxHealthAndDropsEffectAndAllyTarget() {
        NightmareStalkerEntity s = tame(steve);
        s.m_21051_(Attributes.f_22276_).m_22100_(100);
        s.m_21220_().add(new MobEffectInstance(ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.m_135820_("born_in_chaos_v1:unity_with_darkness"))));
        s.m_6710_(add(new DreadHoundEntity(level), 6));
        s.f_19797_ = 19;
        tick(1);
        assertEquals(150, s.m_21051_(Attributes.f_22276_).m_22115_());
        assertEquals(140, s.m_21223_());
        assertTrue(s.m_21220_().isEmpty());
        assertNull(s.m_5448_());
    }

    /**
     * The saved name is component JSON, so it is read back through the serializer. Last x holds
     * 50, the spot before the far follower is moved to its owner at x 0.
     */
    @Test void savesOnOwnerEvery40TicksAndTeleportsAFarFollower() {
        NightmareStalkerEntity s = tame(steve);
        s.m_6593_(Component.m_237113_("Shade"));
        s.m_21153_(90);
        s.m_6027_(50, 0, 0);
        s.f_19797_ = 39;
        tick(1);
        CompoundTag p = data(steve);
        assertEquals("Shade", Component.Serializer.m_130701_(p.m_128461_("stalker_saved_name")).getString());
        assertEquals(90, p.m_128457_("stalker_saved_hp"));
        assertEquals(50, p.m_128459_("stalker_last_x"));
        assertEquals(0, s.m_20185_());
    }

    /**
     * A hit from the pet's own owner starts nothing. A hit from Alex, another owner, points each
     * pet at the other, sets the target and warns Alex. After 401 ticks, one past 400, Steve's pet
     * is gone and marked hidden.
     */
    @Test void conflictMarksBothStalkersThenHidesAfter400Ticks() {
        NightmareStalkerEntity s = tame(steve), a = tame(alex);
        s.hurt(new DamageSource(steve), 1);
        assertFalse(data(s).m_128441_("conflict_ticks"));

        s.hurt(new DamageSource(alex), 1);
        assertEquals(a.m_20148_(), data(s).m_128342_("conflict_target_pet"));
        assertEquals(s.m_20148_(), data(a).m_128342_("conflict_target_pet"));
        assertEquals(a, s.m_5448_());
        assertTrue(alex.messages.contains("§cConflict initiated! Retreat in 20 seconds."));
        tick(401);
        assertFalse(s.m_6084_());
        assertFalse(data(s).m_128441_("conflict_target_pet"));
        assertTrue(data(steve).m_128471_("stalker_hidden"));
    }

    /**
     * One click sets state 1, then 40 ticks record position 10 and health 80. After removal, 60
     * more ticks bring back one stalker carrying those values plus the name and owner.
     */
    @Test void periodicCheckRespawnsAMissingStalkerAndRemovesExtras() {
        NightmareStalkerEntity s = tame(steve);
        s.m_6593_(Component.m_237113_("Shade"));
        hold(steve, "minecraft:air", 0);
        use(steve, s);
        s.m_6027_(10, 0, 0);
        s.m_21153_(80);
        tick(40);
        s.m_146870_();
        tick(60);
        List<Entity> found = stalkers();
        assertEquals(1, found.size());
        NightmareStalkerEntity r = (NightmareStalkerEntity) found.get(0);
        assertEquals(10, r.m_20185_());
        assertEquals(80, r.m_21223_());
        assertEquals("Shade", r.m_7770_().getString());
        assertEquals(1, data(r).m_128451_("stalker_state"));
        assertEquals(steve.m_20148_(), data(r).m_128342_("stalker_owner"));

        // A second stalker given the same owner markers by hand is removed within 100 ticks.
        NightmareStalkerEntity extra = stalker(5);
        data(extra).m_128379_("is_tamed_stalker", true);
        data(extra).m_128362_("stalker_owner", steve.m_20148_());
        tick(100);
        assertEquals(1, stalkers().size());
    }

    /**
     * Hiding saves health 70, and 100 ticks afterwards respawn nothing.
     */
    @Test void hideSavesHealthAndStopsThePeriodicRespawn() {
        NightmareStalkerEntity s = tame(steve);
        s.m_21153_(70);
        run(steve, "stalker hide");
        assertFalse(s.m_6084_());
        assertEquals(70, data(steve).m_128457_("stalker_saved_hp"));
        tick(100);
        assertTrue(stalkers().isEmpty());
    }

    /**
     * A live stalker at 30 is moved to its owner at x 0; after hide, summon spawns one and clears
     * stalker_hidden.
     */
    @Test void summonTeleportsTheStalkerOrRespawnsIt() {
        NightmareStalkerEntity s = tame(steve);
        s.m_6027_(30, 0, 0);
        run(steve, "stalker summon");
        assertEquals(0, s.m_20185_());
        run(steve, "stalker hide");
        run(steve, "stalker summon");
        assertEquals(1, stalkers().size());
        assertFalse(data(steve).m_128471_("stalker_hidden"));
    }

    @Test void fixRebuildsTheStalkerAndDropsAnUnparsableName() {
        NightmareStalkerEntity s = tame(steve);
        // The string {bad is not valid JSON, so the rebuilt stalker gets no custom name.
        data(steve).m_128359_("stalker_saved_name", "{bad");
        run(steve, "stalker fix");
        assertFalse(s.m_6084_());
        Entity r = stalkers().get(0);
        assertTrue(data(r).m_128471_("is_tamed_stalker"));
        assertFalse(r.m_8077_());
    }

    @Test void breakbondFreesStalkerAndOwner() {
        NightmareStalkerEntity s = tame(steve);
        run(steve, "stalker breakbond");
        assertFalse(data(s).m_128471_("is_tamed_stalker"));
        assertFalse(data(s).m_128441_("stalker_owner"));
        assertFalse(data(steve).m_128471_("has_tamed_stalker"));
        assertTrue(steve.messages.contains("§6The bond is broken."));
    }

    /**
     * Hostile stores 0 and adds a nearest-target goal. Full passive stores 3 and leaves no target
     * goals. Partial passive stores 1 with only the owner-hurt and revenge goals, in that order.
     */
    @Test void aggroModesRebuildTargeting() {
        NightmareStalkerEntity s = tame(steve);
        run(steve, "stalker mode hostile");
        assertEquals(0, data(steve).m_128451_("stalker_aggro_mode"));
        assertTrue(goals(s.f_21346_).contains(NearestAttackableTargetGoal.class));
        run(steve, "stalker mode passive full");
        assertEquals(3, data(steve).m_128451_("stalker_aggro_mode"));
        assertTrue(s.f_21346_.m_148105_().isEmpty());
        run(steve, "stalker mode passive partial");
        assertEquals(1, data(steve).m_128451_("stalker_aggro_mode"));
        assertEquals(List.of(TameStalkerMod.StalkerAttackWhatOwnerHurtGoal.class, TameStalkerMod.StalkerRevengeGoal.class), goals(s.f_21346_));
        assertEquals(List.of("Mode: §bHostile", "Mode: §bFull Passive", "Mode: §bPartial Passive"), steve.messages.subList(1, 4));
    }

    @Test void deathFreesTheOwnersBond() {
        NightmareStalkerEntity s = tame(steve);
        // 1000 damage with no attacker kills it; the owner loses both the bond flag and the saved
        // health.
        s.hurt(new DamageSource(null), 1000);
        assertFalse(data(steve).m_128471_("has_tamed_stalker"));
        assertFalse(data(steve).m_128441_("stalker_saved_hp"));
    }

    /**
     * Both pets are partial passive and Steve steps to x 12. Steve hits the wild stalker and it
     * hits Alex's pet; two ticks later Steve's pet has moved toward him and both pets target it.
     */
    @Test void tamedGoalsFollowAttackWhatOwnerHurtAndStrikeBack() {
        NightmareStalkerEntity s = tame(steve), a = tame(alex);
        run(steve, "stalker mode passive partial");
        run(alex, "stalker mode passive partial");
        steve.m_6027_(12, 0, 0);
        NightmareStalkerEntity wild = stalker(-30);
        tick(1);
        wild.hurt(new DamageSource(steve), 1);
        a.hurt(new DamageSource(wild), 1);
        tick(2);
        assertTrue(s.m_20185_() > 2);
        assertEquals(wild, s.m_5448_());
        assertEquals(wild, a.m_5448_());
        hold(steve, "minecraft:air", 0);
        use(steve, s);
        assertNull(s.m_5448_());
    }

    /**
     * The hound at 3 is nearest to the stalker at 2 but is a friend, as is Alex's pet at 6, so the
     * wild stalker at 12 is chosen.
     */
    @Test void hostileModeTargetsTheNearestNonFriendEnemy() {
        NightmareStalkerEntity s = tame(steve);
        tame(alex);
        add(new DreadHoundEntity(level), 3);
        NightmareStalkerEntity wild = stalker(12);
        tick(1);
        assertEquals(wild, s.m_5448_());
    }

    /**
     * The owner, another tamed pet and a hound are friends, while a wild stalker, another player
     * and null are not. A pet recorded as conflict target stops being a friend.
     */
    @Test void isFriendRules() {
        NightmareStalkerEntity s = tame(steve), a = tame(alex);
        assertTrue(TameStalkerMod.isFriend(s, steve));
        assertTrue(TameStalkerMod.isFriend(s, a));
        assertTrue(TameStalkerMod.isFriend(s, add(new DreadHoundEntity(level), 8)));
        assertFalse(TameStalkerMod.isFriend(s, stalker(9)));
        assertFalse(TameStalkerMod.isFriend(s, alex));
        assertFalse(TameStalkerMod.isFriend(s, null));
        data(s).m_128362_("conflict_target_pet", a.m_20148_());
        assertFalse(TameStalkerMod.isFriend(s, a));
    }

    /**
     * Lines give the owner, then the state, which follows the click cycle. An owner UUID that
     * matches no player shows Unknown Owner, and an untamed stalker shows nothing.
     */
    @Test void tooltipShowsOwnerAndState() {
        NightmareStalkerEntity s = tame(steve);
        assertEquals(List.of("§6Owner: §fSteve", "§6State: §fFollowing"), look(s));
        hold(steve, "minecraft:air", 0);
        use(steve, s);
        assertEquals("§6State: §fSitting", look(s).get(1));
        use(steve, s);
        assertEquals("§6State: §fWandering", look(s).get(1));
        data(s).m_128362_("stalker_owner", UUID.randomUUID());
        assertEquals("§6Owner: §fUnknown Owner", look(s).get(0));
        assertTrue(look(stalker(9)).isEmpty());
    }
}
