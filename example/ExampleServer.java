// Example host: does the loader's part (constructs the mod, registers the tooltip plugin, posts the
// command registration) and then runs typed actions, one a line, as players on a stand-in level.
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import Togas.nightmaretamer.JadePlugin;
import Togas.nightmaretamer.TameStalkerMod;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.NameTagItem;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;
import snownee.jade.api.EntityAccessor;
import snownee.jade.api.IEntityComponentProvider;
import snownee.jade.api.config.IPluginConfig;

public class ExampleServer {
    /**
     * Short names typed after spawn, mapped to registry ids. An unknown name gives null, and
     * m_135820_ throws on it, so an error line is printed.
     */
    private static final Map<String, String> KINDS = Map.of("stalker", "born_in_chaos_v1:nightmare_stalker", "hound", "born_in_chaos_v1:dread_hound");
    private static final Map<String, String> ITEMS = Map.of("flesh", "born_in_chaos_v1:monster_flesh", "name_tag", "minecraft:name_tag", "air", "minecraft:air");
    /**
     * The single level shared by every player and spawned entity; it is static so that entity and
     * print can search it.
     */
    private static final Level level = new Level(false);

    /**
     * Sets up as a loader would, in this order: players placed and added, the mod constructed,
     * tooltip providers collected, then RegisterCommandsEvent posted before any input line is
     * read.
     */
    public static void main(String[] args) throws IOException {
        Player steve = new Player(level, "Steve"), alex = new Player(level, "Alex");
        steve.m_6027_(0, 64, 0);
        alex.m_6027_(4, 64, 0);
        level.m_7967_(steve);
        level.m_7967_(alex);
        new TameStalkerMod();
        Map<IEntityComponentProvider, Class<? extends Entity>> providers = new LinkedHashMap<>();
        // The plugin gets providers::put as its registration callback, so each provider is kept
        // with the entity class it covers, in registration order.
        new JadePlugin().registerClient(providers::put);
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        System.out.println("Steve is " + steve.id + ", Alex is " + alex.id + "; acting as Steve");

        Player player = steve;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // Splitting a trimmed blank line yields one empty word, which the empty case ignores.
            String[] w = line.trim().split("\\s+");
            // Any exception from a line, such as an ArrayIndexOutOfBoundsException from a missing
            // argument or a failed cast, is printed and the loop moves on.
            try {
                switch (w[0]) {
                    case "" -> { }
                    // Picks the first player whose name text equals the word exactly; if none
                    // matches, the throw happens before assignment and the actor stays the same.
                    case "as" -> player = level.entities().stream().filter(e -> e instanceof Player && e.m_7755_().getString().equals(w[1]))
                            .map(e -> (Player) e).findFirst().orElseThrow(() -> new IllegalArgumentException("no player " + w[1]));
                    case "spawn" -> {
                        Entity e = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocation.m_135820_(KINDS.get(w[1]))).m_20615_(level);
                        e.m_6027_(num(w, 2, 0), num(w, 3, 0), num(w, 4, 0));
                        level.m_7967_(e);
                        System.out.println("spawned " + e.id);
                    }
                    // The count defaults to 1 and is parsed as a double, then truncated, so hold
                    // flesh 2.9 holds 2.
                    case "hold" -> player.mainHand = new ItemStack(ForgeRegistries.ITEMS.getValue(ResourceLocation.m_135820_(ITEMS.get(w[1]))), (int) num(w, 2, 1));
                    case "use" -> {
                        Entity e = entity(w[1]);
                        // post returns true when a handler canceled the click. Only an uncanceled
                        // click holding a name tag, with words after the id, names the target,
                        // joining those words with single spaces, and uses up one tag.
                        boolean canceled = MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, e));
                        if (!canceled && player.mainHand.m_41720_() instanceof NameTagItem && w.length > 2) {
                            e.m_6593_(Component.m_237113_(String.join(" ", Arrays.copyOfRange(w, 2, w.length))));
                            player.mainHand.m_41774_(1);
                        }
                    }
                    case "sneak" -> System.out.println("crouching: " + (player.crouching = !player.crouching));
                    case "hit" -> ((LivingEntity) entity(w[1])).hurt(new DamageSource(player), (float) num(w, 2, 4));
                    case "tp" -> entity(w[1]).m_6027_(num(w, 2, 0), num(w, 3, 0), num(w, 4, 0));
                    case "effect" -> ((LivingEntity) entity(w[1])).m_21220_().add(new MobEffectInstance(
                            ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocation.m_135820_("born_in_chaos_v1:unity_with_darkness"))));
                    case "tick" -> { for (int i = (int) num(w, 1, 1); i > 0; i--) level.tick(); }
                    case "look" -> {
                        Entity e = entity(w[1]);
                        EntityAccessor accessor = new EntityAccessor() {
                            public Entity getEntity() { return e; }
                            public Level getLevel() { return level; }
                        };
                        providers.forEach((provider, type) -> {
                            if (type.isInstance(e)) provider.appendTooltip(c -> System.out.println("  " + c.getString()), accessor, new IPluginConfig() { });
                        });
                    }
                    case "list" -> level.entities().forEach(ExampleServer::print);
                    default -> {
                        // Anything else must be a slash command, run without the slash as the
                        // current player: /stalker hide executes stalker hide.
                        if (!w[0].startsWith("/")) throw new IllegalArgumentException("unknown action " + w[0]);
                        dispatcher.execute(line.trim().substring(1), new CommandSourceStack(player));
                    }
                }
            } catch (Exception ex) {
                System.out.println("error: " + ex);
            }
        }
    }

    /**
     * Reads word i as a double, or gives the fallback when the line is shorter; a non-number
     * throws NumberFormatException, which the loop prints.
     */
    private static double num(String[] w, int i, double fallback) { return w.length > i ? Double.parseDouble(w[i]) : fallback; }

    /**
     * Matches the decimal text of the entity id exactly, so 07 does not find entity 7.
     */
    private static Entity entity(String id) {
        return level.entities().stream().filter(e -> String.valueOf(e.id).equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no entity " + id));
    }

    /**
     * Prints the id, class, quoted custom name (empty if none) and position. Living entities add
     * health, max health and effect ids, mobs add a target id, players add the held stack, and the
     * persistent data always comes last.
     */
    private static void print(Entity e) {
        String s = String.format("%d %s \"%s\" at (%.1f, %.1f, %.1f)", e.id, e.getClass().getSimpleName(), e.m_8077_() ? e.m_7770_().getString() : "",
                e.m_20185_(), e.m_20186_(), e.m_20189_());
        if (e instanceof LivingEntity l) s += String.format(" hp %.0f/%.0f effects %s", l.m_21223_(), l.m_21133_(Attributes.f_22276_),
                l.m_21220_().stream().map(x -> ForgeRegistries.MOB_EFFECTS.getKey(x.m_19544_())).toList());
        if (e instanceof Mob m && m.m_5448_() != null) s += " target " + m.m_5448_().id;
        if (e instanceof Player p) s += " holds " + p.mainHand;
        System.out.println(s + " data " + e.getPersistentData());
    }
}
