// Stand-in for the game itself (not for the mod): boots the server with the named players, loads the mods, and reads
// console lines "NAME /command" that run as that player; after each line it prints what each player received.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Comparator;
import java.util.List;
import java.util.stream.StreamSupport;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.ForgeRegistries;

public final class Main {
    public final MinecraftServer server = new MinecraftServer();

    private Main() {}

    /** Boots a server with these players (in the overworld at y 64, 3 blocks apart) and the mods loaded. */
    public static Main boot(String... names) throws Exception {
        var renderers = ModLoader.load();
        Main m = new Main();
        ServerLevel overworld = m.server.m_129783_();
        for (int i = 0; i < names.length; i++) {
            ServerPlayer p = new ServerPlayer(overworld, names[i]);
            p.m_7678_(i * 3, 64, 0, 0, 0);
            overworld.m_7967_(p);
            m.server.m_6846_().m_11314_().add(p);
        }
        CommandDispatcher<CommandSourceStack> d = m.server.m_129892_().getDispatcher();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(d));
        registerHostCommands(d);
        Minecraft.start(m.server, renderers.getRenderers());
        return m;
    }

    /** Runs one console line and returns what each player received, one "Name: text" line each. */
    public String run(String line) {
        String[] parts = line.strip().split(" ", 2);
        StringBuilder out = new StringBuilder();
        if (!parts[0].isEmpty() && !parts[0].startsWith("#")) {
            ServerPlayer p = server.m_6846_().getPlayerByName(parts[0]);
            if (p == null || parts.length < 2) out.append("Usage: NAME /command (players: ").append(names()).append(")\n");
            else server.m_129892_().m_230957_(p.m_20203_(), parts[1]);
        }
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            for (String s : p.drainReceived()) out.append(p.m_7755_().getString()).append(": ").append(s).append('\n');
        }
        return out.toString();
    }

    private String names() {
        return String.join(" ", server.m_6846_().m_11314_().stream().map(p -> p.m_7755_().getString()).toList());
    }

    /**
     * The arguments here are player names, with Steve and Alex when none are given. The game's
     * server Main instead parses options such as nogui, port and world, and reads no NAME /command
     * lines.
     */
    public static void main(String[] args) throws Exception {
        Main m = boot(args.length > 0 ? args : new String[]{"Steve", "Alex"});
        System.out.println("Players: " + m.names() + ". Type NAME /command, e.g. Steve /skill learn tenaddex:caedros_god_of_conquest");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) System.out.print(m.run(line));
    }

    // ---- host-only commands ----

    private static void say(CommandContext<CommandSourceStack> ctx, String text) {
        ctx.getSource().m_81354_(Component.m_237113_(text), false);
    }

    private static ServerPlayer self(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        return ctx.getSource().m_81375_();
    }

    /** The entity of that name (or type) nearest to the one running the command, in any level, players first. */
    private static Entity find(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        Entity src = ctx.getSource().m_81373_();
        // Names match case-insensitively against the display name or the entity type's path.
        // Vanilla commands use target selectors such as @p instead.
        return StreamSupport.stream(ctx.getSource().getServer().m_129785_().spliterator(), false)
                .flatMap(l -> l.getEntities().stream())
                .filter(e -> !e.isRemoved() && (e.m_7755_().getString().equalsIgnoreCase(name)
                        || EntityType.m_20613_(e.m_6095_()).m_135815_().equalsIgnoreCase(name)))
                .min(Comparator.comparing((Entity e) -> !(e instanceof Player)).thenComparing(e -> e.f_19853_ != src.f_19853_)
                        .thenComparing(e -> e.m_20280_(src)))
                .orElseThrow(() -> new CommandSyntaxException("No entity was found: " + name));
    }

    private static ManasSkillInstance learned(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ResourceLocation id = ResourceLocationArgument.getId(ctx, "id");
        ManasSkill skill = SkillAPI.getSkillRegistry().getValue(id);
        ManasSkillInstance inst = skill == null ? null : SkillAPI.getSkillsFrom(self(ctx)).getSkill(skill);
        if (inst == null) throw new CommandSyntaxException("Skill not learned: " + id);
        return inst;
    }

    private static String fmt(double v) {
        return String.format("%.1f", v);
    }

    private static void registerHostCommands(CommandDispatcher<CommandSourceStack> d) {
        d.register(Commands.m_82127_("skill")
                .then(Commands.m_82127_("learn").then(Commands.m_82129_("id", ResourceLocationArgument.id()).executes(ctx -> {
                    ResourceLocation id = ResourceLocationArgument.getId(ctx, "id");
                    ManasSkill skill = SkillAPI.getSkillRegistry().getValue(id);
                    if (skill == null) throw new CommandSyntaxException("Unknown skill: " + id);
                    say(ctx, (SkillAPI.getSkillsFrom(self(ctx)).learnSkill(skill) ? "Learned " : "Already learned ") + id);
                    return 1;
                })))
                .then(Commands.m_82127_("press").then(Commands.m_82129_("id", ResourceLocationArgument.id()).executes(ctx -> {
                    ManasSkillInstance i = learned(ctx);
                    i.getSkill().onPressed(i, self(ctx));
                    return 1;
                })))
                .then(Commands.m_82127_("release").then(Commands.m_82129_("id", ResourceLocationArgument.id())
                        .then(Commands.m_82129_("heldTicks", IntegerArgumentType.integer(0)).executes(ctx -> {
                            ManasSkillInstance i = learned(ctx);
                            i.getSkill().onRelease(i, self(ctx), IntegerArgumentType.getInteger(ctx, "heldTicks"));
                            return 1;
                        }))))
                .then(Commands.m_82127_("toggle").then(Commands.m_82129_("id", ResourceLocationArgument.id()).executes(ctx -> {
                    ManasSkillInstance i = learned(ctx);
                    ServerPlayer p = self(ctx);
                    if (!i.getSkill().canBeToggled(i, p)) throw new CommandSyntaxException("This skill cannot be toggled");
                    i.setToggled(!i.isToggled());
                    if (i.isToggled()) i.getSkill().onToggleOn(i, p);
                    else i.getSkill().onToggleOff(i, p);
                    say(ctx, "Toggled " + (i.isToggled() ? "on" : "off"));
                    return 1;
                }))));
        d.register(Commands.m_82127_("give").then(Commands.m_82129_("name", StringArgumentType.word())
                .then(Commands.m_82129_("item", ResourceLocationArgument.id()).executes(ctx -> {
                    Item item = ForgeRegistries.ITEMS.getValue(ResourceLocationArgument.getId(ctx, "item"));
                    if (item == null || !(find(ctx, StringArgumentType.getString(ctx, "name")) instanceof Player p)) throw new CommandSyntaxException("Unknown item or player");
                    // This replaces the main-hand item. Vanilla /give takes a target selector and
                    // a count, and adds the item to the inventory instead.
                    p.setMainHandItem(item);
                    say(ctx, "Gave " + ResourceLocationArgument.getId(ctx, "item") + " to " + p.m_7755_().getString());
                    return 1;
                }))));
        d.register(Commands.m_82127_("tick").then(Commands.m_82129_("n", IntegerArgumentType.integer(1)).executes(ctx -> {
            int n = IntegerArgumentType.getInteger(ctx, "n");
            for (int i = 0; i < n; i++) ctx.getSource().getServer().tick();
            say(ctx, "Ticked " + n);
            return 1;
        })));
        var summon = Commands.m_82129_("type", ResourceLocationArgument.id()).executes(ctx -> summon(ctx, null));
        d.register(Commands.m_82127_("summon").then(summon
                .then(Commands.m_82129_("name", StringArgumentType.greedyString()).executes(ctx -> summon(ctx, StringArgumentType.getString(ctx, "name"))))));
        var xyz = Commands.m_82129_("z", DoubleArgumentType.doubleArg()).executes(ctx -> tp(ctx, false));
        d.register(Commands.m_82127_("tp").then(Commands.m_82129_("name", StringArgumentType.word())
                .then(Commands.m_82129_("x", DoubleArgumentType.doubleArg()).then(Commands.m_82129_("y", DoubleArgumentType.doubleArg())
                        .then(xyz.then(Commands.m_82129_("yaw", DoubleArgumentType.doubleArg())
                                .then(Commands.m_82129_("pitch", DoubleArgumentType.doubleArg()).executes(ctx -> tp(ctx, true)))))))));
        d.register(Commands.m_82127_("attack").then(Commands.m_82129_("name", StringArgumentType.greedyString()).executes(ctx -> {
            ServerPlayer p = self(ctx);
            Entity target = find(ctx, StringArgumentType.getString(ctx, "name"));
            // Damage is 1 plus the held item's damage, with none of the game's attack cooldown
            // scaling, critical hits or enchantment bonuses.
            float damage = 1.0F + (p.getMainHandItem() == null ? 0.0F : p.getMainHandItem().getAttackDamage());
            boolean hit = target.m_6469_(DamageSource.m_19344_(p), damage);
            say(ctx, (hit ? "Hit " : "No effect on ") + target.m_7755_().getString() + " for " + fmt(damage));
            return 1;
        })));
        d.register(Commands.m_82127_("effect").then(Commands.m_82129_("name", StringArgumentType.word())
                .then(Commands.m_82129_("effect", ResourceLocationArgument.id()).executes(ctx -> {
                    MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(ResourceLocationArgument.getId(ctx, "effect"));
                    if (effect == null || !(find(ctx, StringArgumentType.getString(ctx, "name")) instanceof LivingEntity e)) throw new CommandSyntaxException("Unknown effect or entity");
                    // The effect always lasts 600 ticks at amplifier 0. Vanilla /effect give takes
                    // seconds and an amplifier, and only defaults to 600 ticks.
                    e.m_7292_(new MobEffectInstance(effect, 600, 0));
                    say(ctx, "Applied " + ResourceLocationArgument.getId(ctx, "effect") + " to " + e.m_7755_().getString());
                    return 1;
                }))));
        d.register(Commands.m_82127_("frame").executes(ctx -> {
            for (String s : Minecraft.m_91087_().frame()) say(ctx, "[frame] " + s);
            return 1;
        }));
        d.register(Commands.m_82127_("inspect").executes(Main::inspectWorld)
                .then(Commands.m_82129_("name", StringArgumentType.greedyString()).executes(ctx -> inspect(ctx, find(ctx, StringArgumentType.getString(ctx, "name"))))));
    }

    private static int summon(CommandContext<CommandSourceStack> ctx, String name) throws CommandSyntaxException {
        ServerPlayer p = self(ctx);
        EntityType<?> type = ForgeRegistries.ENTITY_TYPES.getValue(ResourceLocationArgument.getId(ctx, "type"));
        Entity e = type == null ? null : type.m_20615_(p.f_19853_);
        if (e == null) throw new CommandSyntaxException("Unable to summon entity");
        e.m_7678_(p.m_20185_(), p.m_20186_(), p.m_20189_(), p.m_146908_(), 0);
        // A trailing name sets the custom name. Vanilla /summon takes a position and NBT in that
        // place instead.
        if (name != null) e.m_6593_(Component.m_237113_(name));
        p.f_19853_.m_7967_(e);
        say(ctx, "Summoned new " + e.m_7755_().getString());
        return 1;
    }

    private static int tp(CommandContext<CommandSourceStack> ctx, boolean rotation) throws CommandSyntaxException {
        Entity e = find(ctx, StringArgumentType.getString(ctx, "name"));
        // Coordinates are absolute only here. Vanilla /tp also accepts ~ relative values and
        // target selectors.
        e.m_7678_(DoubleArgumentType.getDouble(ctx, "x"), DoubleArgumentType.getDouble(ctx, "y"), DoubleArgumentType.getDouble(ctx, "z"),
                rotation ? (float) DoubleArgumentType.getDouble(ctx, "yaw") : e.m_146908_(), rotation ? (float) DoubleArgumentType.getDouble(ctx, "pitch") : e.m_146909_());
        say(ctx, "Teleported " + e.m_7755_().getString());
        return 1;
    }

    private static String describe(Entity e) {
        String s = e.m_7755_().getString() + " (" + EntityType.m_20613_(e.m_6095_()) + ") in " + e.f_19853_.m_46472_()
                + " at " + fmt(e.m_20185_()) + " " + fmt(e.m_20186_()) + " " + fmt(e.m_20189_());
        return e instanceof LivingEntity l ? s + " health " + fmt(l.m_21223_()) + "/" + fmt(l.m_21233_()) : s;
    }

    private static int inspectWorld(CommandContext<CommandSourceStack> ctx) {
        MinecraftServer server = ctx.getSource().getServer();
        ServerLevel overworld = server.m_129783_();
        say(ctx, "day time " + overworld.m_46468_() + ", weather " + overworld.getWeather() + ", rules " + server.getGameRules()
                + ", sounds " + overworld.getSoundCount() + ", particles " + overworld.getParticleCount());
        for (ServerLevel level : server.m_129785_()) {
            for (Entity e : level.getEntities()) if (!e.isRemoved()) say(ctx, describe(e));
        }
        return 1;
    }

    private static int inspect(CommandContext<CommandSourceStack> ctx, Entity e) {
        say(ctx, describe(e));
        if (e instanceof LivingEntity l) {
            StringBuilder effects = new StringBuilder();
            l.getActiveEffectsMap().forEach((k, v) -> effects.append(' ').append(ForgeRegistries.MOB_EFFECTS.getKey(k)).append(" x").append(v.getAmplifier() + 1));
            say(ctx, "effects:" + effects);
            say(ctx, "EP " + fmt(TensuraEPCapability.getEP(l)) + " current EP " + fmt(TensuraEPCapability.getCurrentEP(l))
                    + " spiritual health " + fmt(TensuraEPCapability.getSpiritualHealth(l)));
            List<String> skills = SkillAPI.getSkillsFrom(l).getLearnedSkills().stream()
                    .map(i -> SkillAPI.getSkillRegistry().getKey(i.getSkill()) + (i.isToggled() ? " (on)" : "")).toList();
            say(ctx, "skills: " + skills);
        }
        if (e instanceof Player p) {
            TensuraPlayerCapability cap = TensuraPlayerCapability.getFrom(p).orElseThrow();
            say(ctx, "food " + p.m_36324_().m_38702_() + " saturation " + fmt(p.m_36324_().m_38722_()) + ", souls " + cap.getSoulPoints()
                    + ", spiritual form " + cap.isSpiritualForm() + ", holding " + (p.getMainHandItem() == null ? "nothing" : p.getMainHandItem()));
        }
        say(ctx, "data: " + e.getPersistentData());
        return 1;
    }
}
