/*
 * Runs a timed wish menu for a server player and applies exactly one chosen effect to the player,
 * the world or nearby entities, with all timers kept in entity persistent data. showMenu and menu
 * send clickable chat lines whose click commands end up in handleCommand. handleCommand first
 * checks the listening flag and tick count, then dispatches on the action string. A successful
 * action closes the window through finishSuccess and sets a cooldown; a failed or unknown action
 * leaves the window open. onLivingTick counts down every timer each tick and reapplies the EP
 * lock, godmode and freeze effects, while onLivingHurt cancels damage while the godmode counter is
 * positive.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate.ainz;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Ouroboros: 10s window to choose EXACTLY ONE effect via clickable commands.
 * - Success or cancel ends listening immediately.
 * - EP presets lock for 30s; spiritual health is instant set.
 * - Godmode is truly invincible for 30s + keepalive.
 */
@Mod.EventBusSubscriber(modid = "tenaddex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AinzOuroborosWishHandler {
    /**
     * Only static members are used, so instances are never created.
     */
    private AinzOuroborosWishHandler() {}

    // NBT keys
    private static final String TAG_OURO_EP_OVERRIDE_TICKS = "AinzOuroEpOverrideTicks";
    /**
     * Stored as a double next to the tick counter; both keys are removed together once the counter
     * reaches zero.
     */
    private static final String TAG_OURO_EP_OVERRIDE_VALUE = "AinzOuroEpOverrideValue";
    /**
     * Remaining godmode ticks; onLivingHurt and the godmode part of onLivingTick both act only
     * while this is above zero.
     */
    private static final String TAG_OURO_GOD_TICKS = "AinzOuroGodTicks";

    // Durations in ticks
    private static final int GODMODE_TICKS = 20 * 30; // 30s
    /**
     * 20 ticks per second times 30 gives 600 ticks, which is how many onLivingTick passes rewrite
     * the locked EP.
     */
    private static final int EP_OVERRIDE_TICKS = 20 * 30; // 30s

    // Upper bounds for menu arguments (largest values offered by the menu)
    private static final double MAX_EP_VALUE = 999999999.0;
    /**
     * Each bound equals the largest preset the menu sends (999999999, 10000000, 140), so every
     * menu button passes parseBounded's inclusive check.
     */
    private static final double MAX_SPIRIT_VALUE = 10000000.0;
    private static final double MAX_AREA_RADIUS = 140.0;

    /**
     * Runs for every living entity on every tick; the client side is skipped by requiring a
     * ServerLevel.
     */
    @SubscribeEvent
    public static void onLivingTick(LivingEvent.LivingTickEvent event) {
        LivingEntity e = event.getEntity();
        if (!(e.f_19853_ instanceof ServerLevel level)) return;

        // Tick Ouroboros cooldown and listening timer (player only)
        if (e instanceof ServerPlayer sp) {
            // The cooldown is only counted down here and only for server players; finishSuccess
            // sets it to 1800 ticks, so it reaches zero after 90 seconds.
            int cd = sp.getPersistentData().m_128451_("AinzOuroCD");
            if (cd > 0) sp.getPersistentData().m_128405_("AinzOuroCD", cd - 1);

            // A window counts as open only when the flag is true and ticks are positive; a true
            // flag with zero ticks is ignored here and rejected by handleCommand.
            boolean active = sp.getPersistentData().m_128471_("AinzOuroWishActive");
            int ticks = sp.getPersistentData().m_128451_("AinzOuroWishTicks");
            if (active && ticks > 0) {
                sp.getPersistentData().m_128405_("AinzOuroWishTicks", ticks - 1);
                // For example, with 1 tick left the stored value becomes 0, so the flag is cleared
                // and the player gets the grey "stopped listening" notice and a sound in the same
                // tick.
                if (ticks - 1 <= 0) {
                    sp.getPersistentData().m_128379_("AinzOuroWishActive", false);
                    sp.m_5661_(Component.m_237113_("Ouroboros stopped listening.")
                            .m_130940_(ChatFormatting.GRAY), true);
                    level.m_5594_(null, sp.m_20183_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 0.8f, 1.1f);
                }
            }
        }

        // EP override maintenance
        int epT = e.getPersistentData().m_128451_(TAG_OURO_EP_OVERRIDE_TICKS);
        // While the counter runs, both EP values are rewritten from the stored value every tick,
        // so any other change to EP lasts at most one tick.
        if (epT > 0) {
            double v = e.getPersistentData().m_128459_(TAG_OURO_EP_OVERRIDE_VALUE);
            TensuraEPCapability.setLivingEP(e, v);
            TensuraEPCapability.setCurrentLivingEP(e, v);
            e.getPersistentData().m_128405_(TAG_OURO_EP_OVERRIDE_TICKS, epT - 1);
            // Removing both keys instead of leaving zeros means later reads fall back to the tag
            // defaults.
            if (epT - 1 <= 0) {
                e.getPersistentData().m_128473_(TAG_OURO_EP_OVERRIDE_TICKS);
                e.getPersistentData().m_128473_(TAG_OURO_EP_OVERRIDE_VALUE);
            }
        }

        // Godmode keepalive
        int god = e.getPersistentData().m_128451_(TAG_OURO_GOD_TICKS);
        // The counter is decremented before the keepalive, so a value of 600 set by
        // wishGodmodeTrue gives 600 passes in total.
        if (god > 0) {
            e.getPersistentData().m_128405_(TAG_OURO_GOD_TICKS, god - 1);
            // Health is topped up to its maximum every tick, on top of the hurt cancel in
            // onLivingHurt.
            if (e.m_21223_() < e.m_21233_()) e.m_21153_(e.m_21233_());
            e.m_20095_();
            // Particles are spawned only on game times divisible by 10, so about twice a second, 4
            // glyphs around the upper body.
            if (level.m_46467_() % 10L == 0L) {
                level.m_8767_(AinzSpellEffects.GLYPH, e.m_20185_(), e.m_20186_() + 1.0, e.m_20189_(), 4, 0.25, 0.35, 0.25, 0.0);
            }
            if (god - 1 <= 0) e.getPersistentData().m_128473_(TAG_OURO_GOD_TICKS);
        }

        // Freeze
        int fr = e.getPersistentData().m_128451_("AinzOuroFreezeTicks");
        // wishFreeze sets 200 ticks; each pass renews two effects that last 40 ticks, so they stay
        // up while frozen and end within 40 ticks after.
        if (fr > 0) {
            e.getPersistentData().m_128405_("AinzOuroFreezeTicks", fr - 1);

            e.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 40, 10, false, false, false));
            e.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 40, 6, false, false, false));

            // Multiplying the motion by (0, 1, 0) drops horizontal movement and keeps vertical
            // motion, so frozen entities can still fall.
            e.m_20256_(e.m_20184_().m_82542_(0.0, 1.0, 0.0));

            // Mobs get the same null and false calls as in wishFreeze on every tick, so the reset
            // is repeated for as long as the freeze lasts.
            if (e instanceof Mob m) {
                m.m_6710_(null);
                m.m_21561_(false);
            }

            if (fr - 1 <= 0) e.getPersistentData().m_128473_("AinzOuroFreezeTicks");
        }
    }

    /**
     * Cancelling the hurt event blocks the damage; only the server side acts, so client hurt
     * events are never cancelled here.
     */
    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity e = event.getEntity();
        if (e.f_19853_.f_46443_) return;
        // This checks only the tag, so it works for any entity that carries it, not just the one
        // that cast the wish.
        if (e.getPersistentData().m_128451_(TAG_OURO_GOD_TICKS) > 0) {
            event.setCanceled(true);
        }
    }

    // ---------- Menu + actions ----------

    public static void showMenu(ServerPlayer p) {
        p.m_213846_(Component.m_237113_("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557")
                .m_130940_(ChatFormatting.DARK_PURPLE));
        p.m_213846_(Component.m_237113_("          OUROBOROS – REALITY OS")
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
        p.m_213846_(Component.m_237113_("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d")
                .m_130940_(ChatFormatting.DARK_PURPLE));
        p.m_213846_(Component.m_237113_("CLICK ONLY. No typing. (Window: 10s)")
                .m_130940_(ChatFormatting.GRAY));

        // Each button runs a /tenaddex_ouro subcommand whose first word matches a case in
        // handleCommand and whose optional second word becomes arg.
        p.m_213846_(menuBtn("GODMODE (30s TRUE invincibility)", "No damage, keepalive", "/tenaddex_ouro god"));
        p.m_213846_(menuBtn("CLEANSE (remove effects)", "Remove all effects", "/tenaddex_ouro cleanse"));

        p.m_213846_(Component.m_237113_("— EP PRESETS —").m_130940_(ChatFormatting.DARK_PURPLE));
        // These numeric arguments go through parseBounded, so a hand-typed value above
        // MAX_EP_VALUE or below zero is rejected and leaves the window open.
        p.m_213846_(menuBtn("EP = 0", "Lock EP to 0 for 30s", "/tenaddex_ouro ep 0"));
        p.m_213846_(menuBtn("EP = 1,000,000", "Lock EP to 1M for 30s", "/tenaddex_ouro ep 1000000"));
        p.m_213846_(menuBtn("EP = 10,000,000", "Lock EP to 10M for 30s", "/tenaddex_ouro ep 10000000"));
        p.m_213846_(menuBtn("EP = 999,999,999", "Overlord tier EP (30s)", "/tenaddex_ouro ep 999999999"));

        p.m_213846_(Component.m_237113_("— SPIRITUAL HEALTH —").m_130940_(ChatFormatting.DARK_PURPLE));
        p.m_213846_(menuBtn("SPIRIT = 100,000", "Set spiritual health", "/tenaddex_ouro spirit 100000"));
        p.m_213846_(menuBtn("SPIRIT = 1,000,000", "Set spiritual health", "/tenaddex_ouro spirit 1000000"));
        p.m_213846_(menuBtn("SPIRIT = 10,000,000", "Set spiritual health", "/tenaddex_ouro spirit 10000000"));

        p.m_213846_(Component.m_237113_("— WORLD —").m_130940_(ChatFormatting.DARK_PURPLE));
        p.m_213846_(menuBtn("DAY", "Set time to day", "/tenaddex_ouro day"));
        p.m_213846_(menuBtn("NIGHT", "Set time to night", "/tenaddex_ouro night"));
        p.m_213846_(menuBtn("CLEAR WEATHER", "Clear weather", "/tenaddex_ouro clear"));
        p.m_213846_(menuBtn("RAIN", "Rain", "/tenaddex_ouro rain"));
        p.m_213846_(menuBtn("THUNDER", "Thunderstorm", "/tenaddex_ouro thunder"));

        p.m_213846_(Component.m_237113_("— GAMERULES —").m_130940_(ChatFormatting.DARK_PURPLE));
        p.m_213846_(menuBtn("keepInventory = true", "Enable keepInventory", "/tenaddex_ouro keepinv_on"));
        p.m_213846_(menuBtn("keepInventory = false", "Disable keepInventory", "/tenaddex_ouro keepinv_off"));
        p.m_213846_(menuBtn("doDaylightCycle = true", "Enable day cycle", "/tenaddex_ouro daylight_on"));
        p.m_213846_(menuBtn("doDaylightCycle = false", "Disable day cycle", "/tenaddex_ouro daylight_off"));
        p.m_213846_(menuBtn("doMobSpawning = false", "Disable mob spawning", "/tenaddex_ouro mobspawn_off"));
        p.m_213846_(menuBtn("mobGriefing = false", "Disable mob griefing", "/tenaddex_ouro grief_off"));

        p.m_213846_(Component.m_237113_("— AREA ACTIONS —").m_130940_(ChatFormatting.DARK_PURPLE));
        // Area radii are inflated around the player's bounding box, so HEAL 50 covers a box
        // reaching 50 blocks past each side of the player, not a sphere.
        p.m_213846_(menuBtn("HEAL 50", "Heal all living in 50 blocks", "/tenaddex_ouro heal 50"));
        p.m_213846_(menuBtn("HEAL 120", "Heal all living in 120 blocks", "/tenaddex_ouro heal 120"));
        p.m_213846_(menuBtn("FREEZE 60", "Freeze in 60 blocks", "/tenaddex_ouro freeze 60"));
        p.m_213846_(menuBtn("FREEZE 140", "Freeze in 140 blocks", "/tenaddex_ouro freeze 140"));
        p.m_213846_(menuBtn("PURGE HOSTILES 120", "Delete hostile mobs in 120 blocks", "/tenaddex_ouro purge 120"));
        p.m_213846_(menuBtn("DELETE ENTITIES 80", "Discard entities in 80 blocks", "/tenaddex_ouro kill 80"));

        // Cancel is built inline instead of through menuBtn so that it can be red; it runs the
        // cancel command, which ends the window without a cooldown.
        p.m_213846_(Component.m_237113_("[ CANCEL OUROBOROS ]")
                .m_130938_(style -> style.m_131140_(ChatFormatting.RED)
                        .m_131136_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/tenaddex_ouro cancel"))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237113_("Cancel wish window").m_130940_(ChatFormatting.GRAY)))));
    }

    /**
     * Builds a bold aqua line prefixed with a bullet; clicking runs cmd as a command, and hovering
     * shows the hover text in grey.
     */
    private static Component menuBtn(String text, String hover, String cmd) {
        return Component.m_237113_("• " + text)
                .m_130938_(style -> style.m_131140_(ChatFormatting.AQUA)
                        .m_131136_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, cmd))
                        .m_131144_(new HoverEvent(HoverEvent.Action.f_130831_,
                                Component.m_237113_(hover).m_130940_(ChatFormatting.GRAY))));
    }

    /**
     * action and arg come from the clicked command; arg is only parsed for ep, spirit, heal,
     * freeze, purge and kill, and is ignored by the other actions.
     */
    public static void handleCommand(ServerPlayer p, String action, String arg) {
        if (!(p.f_19853_ instanceof ServerLevel level)) return;

        // The same window check as menu; a command clicked after the window timed out or was
        // closed gets a failure message and changes nothing.
        boolean active = p.getPersistentData().m_128471_("AinzOuroWishActive");
        int ticks = p.getPersistentData().m_128451_("AinzOuroWishTicks");
        if (!active || ticks <= 0) {
            fail(p, level, "Ouroboros isn't listening.");
            return;
        }

        // Confirmation ring pulse (only while window is alive)
        AinzSpellEffects.multiRings(level, p.m_20182_().m_82520_(0.0, 0.2, 0.0), 18.0, 2, 140, AinzSpellEffects.GLYPH);
        // The ring and sound play before dispatch, so they also appear for an unknown action or
        // one whose argument fails to parse.
        level.m_5594_(null, p.m_20183_(), SoundEvents.f_11860_, SoundSource.PLAYERS, 1.0f, 0.9f);

        // Every success branch calls finishSuccess last, so the window closes and the cooldown
        // starts only after the effect is applied without an exception.
        try {
            switch (action) {
                case "god" -> { wishGodmodeTrue(p);                              ok(p,"Rewrite Self → GODMODE (30s)"); finishSuccess(p, level);}
                case "cleanse" -> { p.m_21219_();                               ok(p,"Rewrite Self → Cleansed"); finishSuccess(p, level);}
                case "ep" -> {
                    // The value is stored before the immediate set; the tick handler then keeps
                    // rewriting it for 600 ticks, for example 1000000 stays locked for 30 seconds.
                    double v = parseBounded(arg, MAX_EP_VALUE);
                    p.getPersistentData().m_128347_(TAG_OURO_EP_OVERRIDE_VALUE, v);
                    p.getPersistentData().m_128405_(TAG_OURO_EP_OVERRIDE_TICKS, EP_OVERRIDE_TICKS);
                    TensuraEPCapability.setLivingEP(p, v);
                    TensuraEPCapability.setCurrentLivingEP(p, v);
                    ok(p,"Rewrite: EP locked to " + (long)v + " (30s)");
                    finishSuccess(p, level);
                }
                case "spirit" -> {
                    double v = parseBounded(arg, MAX_SPIRIT_VALUE);
                    // Spiritual health is set once, with no timer or later reapplication.
                    TensuraEPCapability.setSpiritualHealth(p, v); // instant
                    ok(p,"Rewrite: Spiritual Health set to " + (long)v);
                    finishSuccess(p, level);
                }
                // The time is rounded down to the start of the current 24000-tick day and then
                // offset; for example 50000 becomes 48000 + 1000 = 49000 for day, or 48000 + 13000
                // = 61000 for night, so day can move the clock backwards.
                case "day" -> { long day = (level.m_46468_() / 24000L) * 24000L + 1000L; level.m_8615_(day); ok(p,"Rewrite World → Day"); finishSuccess(p, level);}
                case "night" -> { long night = (level.m_46468_() / 24000L) * 24000L + 13000L; level.m_8615_(night); ok(p,"Rewrite World → Night"); finishSuccess(p, level);}
                // Only the duration and the two flags differ between clear, rain and thunder:
                // 9600, 7200 and 4800 ticks.
                case "clear" -> { level.m_8606_(0, 9600, false, false); ok(p,"Rewrite World → Clear Weather"); finishSuccess(p, level);}
                case "rain" -> { level.m_8606_(0, 7200, true, false); ok(p,"Rewrite World → Rain"); finishSuccess(p, level);}
                case "thunder" -> { level.m_8606_(0, 4800, true, true); ok(p,"Rewrite World → Thunder"); finishSuccess(p, level);}
                case "keepinv_on" -> { level.m_46469_().m_46170_(GameRules.f_46133_).m_46246_(true, level.m_7654_()); ok(p,"Rewrite Rule → keepInventory = true"); finishSuccess(p, level);}
                case "keepinv_off" -> { level.m_46469_().m_46170_(GameRules.f_46133_).m_46246_(false, level.m_7654_()); ok(p,"Rewrite Rule → keepInventory = false"); finishSuccess(p, level);}
                case "daylight_on" -> { level.m_46469_().m_46170_(GameRules.f_46140_).m_46246_(true, level.m_7654_()); ok(p,"Rewrite Rule → doDaylightCycle = true"); finishSuccess(p, level);}
                case "daylight_off" -> { level.m_46469_().m_46170_(GameRules.f_46140_).m_46246_(false, level.m_7654_()); ok(p,"Rewrite Rule → doDaylightCycle = false"); finishSuccess(p, level);}
                case "mobspawn_off" -> { level.m_46469_().m_46170_(GameRules.f_46134_).m_46246_(false, level.m_7654_()); ok(p,"Rewrite Rule → doMobSpawning = false"); finishSuccess(p, level);}
                case "grief_off" -> { level.m_46469_().m_46170_(GameRules.f_46132_).m_46246_(false, level.m_7654_()); ok(p,"Rewrite Rule → mobGriefing = false"); finishSuccess(p, level);}
                // The confirmation echoes the raw arg text, for example "50" rather than the
                // parsed 50.0.
                case "heal" -> { double r = parseBounded(arg, MAX_AREA_RADIUS); wishHeal(p, level, r); ok(p,"Rewrite Life → healed (" + arg + " blocks)"); finishSuccess(p, level);}
                case "freeze" -> { double r = parseBounded(arg, MAX_AREA_RADIUS); wishFreeze(p, level, r); ok(p,"Rewrite Motion → frozen (" + arg + " blocks)"); finishSuccess(p, level);}
                case "purge" -> { double r = parseBounded(arg, MAX_AREA_RADIUS); int n = wishPurge(level, p.m_20182_(), r); ok(p,"Rewrite World → purged hostiles: " + n); finishSuccess(p, level);}
                case "kill" -> { double r = parseBounded(arg, MAX_AREA_RADIUS); int n = wishKill(level, p, r); ok(p,"Rewrite Existence → deleted entities: " + n); finishSuccess(p, level);}
                // An unknown action does not call finishSuccess, so the window stays open and no
                // cooldown is set.
                default -> fail(p, level, "Unknown action.");
            }
        } catch (Throwable t) {
            // Any exception, including parse and range errors from parseBounded, becomes a single
            // failure message; the window stays open so the player can pick again.
            fail(p, level, "Failed: " + action);
        }
    }

    /**
     * Non-numeric text throws NumberFormatException and a null arg throws NullPointerException
     * from parseDouble; NaN, infinities, negatives and values above max throw
     * IllegalArgumentException. Both ends are inclusive, so 0 and max itself pass.
     */
    private static double parseBounded(String arg, double max) {
        double v = Double.parseDouble(arg);
        if (!Double.isFinite(v) || v < 0.0 || v > max) {
            throw new IllegalArgumentException("Value out of range: " + arg);
        }
        return v;
    }

    /**
     * Closes the window whether or not it was open and always reports through fail, so the player
     * hears the failure sound; no cooldown is set.
     */
    public static void cancel(ServerPlayer p) {
        if (!(p.f_19853_ instanceof ServerLevel level)) return;
        endListening(p);
        fail(p, level, "Ouroboros cancelled.");
    }

    /**
     * Re-sends the menu only while the window is open and does not extend the remaining ticks.
     */
    public static void menu(ServerPlayer p) {
        if (!(p.f_19853_ instanceof ServerLevel level)) return;
        boolean active = p.getPersistentData().m_128471_("AinzOuroWishActive");
        int ticks = p.getPersistentData().m_128451_("AinzOuroWishTicks");
        if (!active || ticks <= 0) {
            fail(p, level, "Ouroboros isn't listening.");
            return;
        }
        showMenu(p);
    }

    // ---- Success/Failure helpers ----

    private static void finishSuccess(ServerPlayer p, ServerLevel level) {
        // End listening + start Ouroboros CD
        endListening(p);
        // 1800 ticks is 90 seconds.
        p.getPersistentData().m_128405_("AinzOuroCD", 1800);
        level.m_5594_(null, p.m_20183_(), SoundEvents.f_11739_, SoundSource.PLAYERS, 2.2f, 0.8f);
    }

    /**
     * The flag and the tick count are both reset, so either check in handleCommand or menu now
     * rejects commands.
     */
    private static void endListening(ServerPlayer p) {
        p.getPersistentData().m_128379_("AinzOuroWishActive", false);
        p.getPersistentData().m_128405_("AinzOuroWishTicks", 0);
    }

    // ---- Wish implementation ----

    private static void wishGodmodeTrue(ServerPlayer p) {
        // Effects are cleared first, so the three effects added next replace any existing ones
        // rather than combining with them.
        p.m_21219_();
        p.m_7292_(new MobEffectInstance(MobEffects.f_19596_, GODMODE_TICKS, 2, false, false, true));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19603_, GODMODE_TICKS, 2, false, false, true));
        p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, GODMODE_TICKS, 0, false, false, true));
        // Setting this tag is what turns on the hurt cancel and the per-tick health top-up; the
        // three effects alone last just as long but do not block damage.
        p.getPersistentData().m_128405_(TAG_OURO_GOD_TICKS, GODMODE_TICKS);
        p.m_21153_(p.m_21233_());
        p.m_20095_();
    }

    private static void wishHeal(ServerPlayer p, ServerLevel level, double r) {
        // Unlike freeze and kill, the caster is included, so the player is healed too, along with
        // players and mobs of any kind.
        AABB box = p.m_20191_().m_82400_(r);
        List<LivingEntity> list = level.m_6443_(LivingEntity.class, box, LivingEntity::m_6084_);
        for (LivingEntity e : list) {
            e.m_5634_(999999.0f);
            e.m_20095_();
            e.m_21219_();
            e.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 20 * 8, 4, false, false, true));
        }
    }

    private static void wishFreeze(ServerPlayer p, ServerLevel level, double r) {
        AABB box = p.m_20191_().m_82400_(r);
        // The caster is excluded, and invulnerable players are skipped.
        List<LivingEntity> list = level.m_6443_(LivingEntity.class, box, e -> e != p && e.m_6084_());
        for (LivingEntity e : list) {
            if (e instanceof Player pl && pl.m_150110_().f_35934_) continue;
            // 10 * 20 gives 200 ticks; setting rather than adding means a second freeze restarts
            // the count at 200 instead of stacking.
            e.getPersistentData().m_128405_("AinzOuroFreezeTicks", 10 * 20);
            e.m_20256_(e.m_20184_().m_82542_(0.0, 1.0, 0.0));
            if (e instanceof Mob m) {
                m.m_6710_(null);
                m.m_21561_(false);
            }
        }
    }

    /**
     * Only Mob instances are matched, so players are never caught; the count returned is what the
     * confirmation message shows.
     */
    private static int wishPurge(ServerLevel level, Vec3 center, double r) {
        // The box is centred on a point, not on the caster's bounding box, so for the same r it is
        // slightly smaller than the heal, freeze and kill boxes.
        AABB box = new AABB(center, center).m_82400_(r);
        List<Mob> list = level.m_6443_(Mob.class, box, LivingEntity::m_6084_);
        int n = 0;
        for (Mob m : list) {
            // Mobs of a friendly category are left alone and not counted.
            if (m.m_6095_().m_20674_().m_21609_()) continue;
            m.m_146870_();
            n++;
        }
        return n;
    }

    /**
     * Non-mob living entities such as other players in range are also discarded unless they are
     * skipped by the player check.
     */
    private static int wishKill(ServerLevel level, ServerPlayer caster, double r) {
        AABB box = caster.m_20191_().m_82400_(r);
        // Same filtering as freeze: the caster and invulnerable players are skipped. Every
        // other living entity in range is discarded and counted.
        List<LivingEntity> list = level.m_6443_(LivingEntity.class, box, e -> e != caster && e.m_6084_());
        int n = 0;
        for (LivingEntity e : list) {
            if (e instanceof Player pl && pl.m_150110_().f_35934_) continue;
            e.m_146870_();
            n++;
        }
        return n;
    }

    /**
     * Sends the confirmation in bold light purple; it never changes the window state by itself.
     */
    private static void ok(ServerPlayer p, String what) {
        p.m_5661_(Component.m_237113_("✦ " + what)
                .m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD), false);
    }

    /**
     * Only reports: it never closes the window, so callers decide whether listening should end.
     */
    private static void fail(ServerPlayer p, ServerLevel level, String why) {
        p.m_5661_(Component.m_237113_("⚠ Ouroboros: " + why)
                .m_130940_(ChatFormatting.RED), false);
        level.m_5594_(null, p.m_20183_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 0.9f, 1.2f);
    }
}
