/*
 * Runs a timed, chat-based target-selection dialog for a caster, keeping all of its state in the
 * caster's persistent NBT: an active flag, remaining ticks, stage and the selected target UUID.
 * openPlayerList starts the window and prints the player list. Each clickable button runs a
 * /tenaddex_longinus subcommand named after one of the public methods here. selectTarget and
 * confirm act only while the window is active, and confirm re-reads the target from NBT at click
 * time. A per-tick handler counts the window down and clears the state at zero, the same way end
 * does after confirm or cancel.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate.ainz;

import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Longinus target-select UI (clickable chat messages).
 *
 * Flow:
 *  1) cast -> opens player list (server msgs)
 *  2) click [SELECT] -> confirm view
 *  3) click [RESET BOTH] -> runs /tensura reset on both + kills both + announce
 *
 * NOTE:
 * - Uses /tenaddex_longinus ... commands.
 */
@Mod.EventBusSubscriber(modid = "tenaddex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AinzLonginusResetUI {
    private AinzLonginusResetUI() {}

    /**
     * These four keys live in the caster's persistent data, so the dialog state stays with the
     * player between ticks until end clears it.
     */
    public static final String TAG_ACTIVE = "AinzLonginusUIActive";
    public static final String TAG_TICKS  = "AinzLonginusUITicks";
    public static final String TAG_STAGE  = "AinzLonginusUIStage"; // "LIST" or "CONFIRM"
    public static final String TAG_TARGET = "AinzLonginusTargetUUID"; // String uuid

    /**
     * 300 ticks in total; onTick removes one per living tick of the caster.
     */
    private static final int WINDOW_TICKS = 20 * 15; // 15s

    /**
     * Resets the whole dialog before showing anything: it sets the flag, refills the counter to
     * WINDOW_TICKS, sets stage LIST and drops any target left from an earlier opening, so an old
     * selection can't be confirmed in the new window.
     */
    public static void openPlayerList(ServerPlayer caster) {
        // Runs only on a server level; on any other level nothing is stored or shown.
        if (!(caster.f_19853_ instanceof ServerLevel sl)) return;

        CompoundTag pd = caster.getPersistentData();
        pd.m_128379_(TAG_ACTIVE, true);
        pd.m_128405_(TAG_TICKS, WINDOW_TICKS);
        pd.m_128359_(TAG_STAGE, "LIST");
        pd.m_128473_(TAG_TARGET);

        // opening vfx + sfx (even though UI is chat-based)
        AinzSpellEffects.longinusOpen(sl, caster.m_20182_());
        // A null player argument means no listener is excluded, so the caster hears both sounds as
        // well.
        sl.m_5594_(null, caster.m_20183_(), SoundEvents.f_11860_, SoundSource.PLAYERS, 1.7f, 0.75f);
        sl.m_5594_(null, caster.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 2.2f, 0.85f);

        showList(caster);
    }

    // for refresh/back buttons
    public static void menu(ServerPlayer caster) {
        showList(caster);
    }

    /**
     * Prints the list as new chat lines on every call. Nothing earlier is removed, so each refresh
     * appends another full copy.
     */
    public static void showList(ServerPlayer caster) {
        if (!(caster.f_19853_ instanceof ServerLevel sl)) return;
        MinecraftServer server = sl.m_7654_();
        if (server == null) return;

        // Only the stage changes here, so refreshing does not extend the timeout window.
        caster.getPersistentData().m_128359_(TAG_STAGE, "LIST");

        caster.m_213846_(Component.m_237113_("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557").m_130940_(ChatFormatting.DARK_RED));
        caster.m_213846_(Component.m_237113_("          LONGINUS – RESET UI").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
        caster.m_213846_(Component.m_237113_("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d").m_130940_(ChatFormatting.DARK_RED));

        caster.m_213846_(Component.m_237113_("Select a target. (No typing)").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_("  "))
                .m_7220_(btn(" [CANCEL] ", "/tenaddex_longinus cancel", ChatFormatting.RED, "Close Longinus UI"))
        );
        caster.m_213846_(Component.m_237113_(" ").m_130940_(ChatFormatting.GRAY));

        // player list
        for (ServerPlayer p : server.m_6846_().m_11314_()) {
            if (p.m_20148_().equals(caster.m_20148_())) continue; // don't show self

            Component line = Component.m_237113_("• ").m_130940_(ChatFormatting.DARK_GRAY)
                    .m_7220_(Component.m_237113_(p.m_7755_().getString()).m_130940_(ChatFormatting.WHITE))
                    .m_7220_(Component.m_237113_(" "))
                    .m_7220_(btn(" [SELECT] ",
                            "/tenaddex_longinus select " + p.m_20148_(),
                            ChatFormatting.GOLD,
                            "Target: " + p.m_7755_().getString()));

            caster.m_213846_(line);
        }

        caster.m_213846_(Component.m_237113_(" ").m_130940_(ChatFormatting.GRAY));
        caster.m_213846_(Component.m_237113_("WARNING: Confirming will RESET + KILL both you and the target.")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
    }

    /**
     * Requires an active window. If the chosen player went offline between listing and clicking,
     * the caster gets a fresh list and nothing is stored.
     */
    public static void selectTarget(ServerPlayer caster, UUID targetUuid) {
        if (!(caster.f_19853_ instanceof ServerLevel sl)) return;
        MinecraftServer server = sl.m_7654_();
        if (server == null) return;

        if (!isActive(caster)) {
            caster.m_213846_(Component.m_237113_("Longinus UI is not active.").m_130940_(ChatFormatting.RED));
            return;
        }

        ServerPlayer target = server.m_6846_().m_11259_(targetUuid);
        if (target == null) {
            caster.m_213846_(Component.m_237113_("Target not found (offline).").m_130940_(ChatFormatting.RED));
            showList(caster);
            return;
        }

        // Stage and target are written only after the lookup succeeds, so a failed select leaves
        // any earlier target untouched. The UUID is stored as a string, which confirm parses back.
        caster.getPersistentData().m_128359_(TAG_STAGE, "CONFIRM");
        caster.getPersistentData().m_128359_(TAG_TARGET, targetUuid.toString());

        sl.m_5594_(null, caster.m_20183_(), SoundEvents.f_12497_, SoundSource.PLAYERS, 1.0f, 0.85f);
        showConfirm(caster, target);
    }

    /**
     * Only prints; it neither checks the window nor writes NBT, so the target must already be
     * stored for the confirm button to work.
     */
    public static void showConfirm(ServerPlayer caster, ServerPlayer target) {
        caster.m_213846_(Component.m_237113_("\u2554\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2557").m_130940_(ChatFormatting.DARK_RED));
        caster.m_213846_(Component.m_237113_("      LONGINUS – CONFIRM RESET").m_130944_(ChatFormatting.RED, ChatFormatting.BOLD));
        caster.m_213846_(Component.m_237113_("\u255a\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u255d").m_130940_(ChatFormatting.DARK_RED));

        caster.m_213846_(Component.m_237113_("You selected: ").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(target.m_7755_().getString()).m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD)));

        caster.m_213846_(Component.m_237113_(" ").m_130940_(ChatFormatting.GRAY));
        caster.m_213846_(Component.m_237113_("THIS WILL:").m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD));
        caster.m_213846_(Component.m_237113_("• Run /tensura reset on BOTH players").m_130940_(ChatFormatting.RED));
        caster.m_213846_(Component.m_237113_("• Force BOTH players to DIE immediately").m_130940_(ChatFormatting.RED));
        caster.m_213846_(Component.m_237113_("• Broadcast a GLOBAL message").m_130940_(ChatFormatting.RED));

        caster.m_213846_(Component.m_237113_(" ").m_130940_(ChatFormatting.GRAY));

        // All three buttons are chained as siblings into a single chat line.
        caster.m_213846_(
                btn(" [RESET BOTH] ", "/tenaddex_longinus confirm", ChatFormatting.DARK_RED, "Do it. Reset + kill both.")
                        .m_6881_()
                        .m_7220_(Component.m_237113_("  "))
                        .m_7220_(btn(" [BACK] ", "/tenaddex_longinus menu", ChatFormatting.AQUA, "Back to player list"))
                        .m_7220_(Component.m_237113_(" "))
                        .m_7220_(btn(" [CANCEL] ", "/tenaddex_longinus cancel", ChatFormatting.RED, "Cancel Longinus UI"))
        );
    }

    /**
     * Validates again from NBT at click time: active window, non-empty target string, parseable
     * UUID, target online. A missing or offline target returns the caster to the list with the
     * timer still running, while an unparseable UUID ends the dialog.
     */
    public static void confirm(ServerPlayer caster) {
        if (!(caster.f_19853_ instanceof ServerLevel sl)) return;
        MinecraftServer server = sl.m_7654_();
        if (server == null) return;

        if (!isActive(caster)) {
            caster.m_213846_(Component.m_237113_("Longinus UI is not active.").m_130940_(ChatFormatting.RED));
            return;
        }

        // An empty value covers both a target that was never selected and one cleared by
        // openPlayerList or end.
        String targetStr = caster.getPersistentData().m_128461_(TAG_TARGET);
        if (targetStr == null || targetStr.isEmpty()) {
            caster.m_213846_(Component.m_237113_("No target selected.").m_130940_(ChatFormatting.RED));
            showList(caster);
            return;
        }

        UUID targetUuid;
        try {
            // Catching Throwable keeps a malformed stored string from escaping the command call;
            // the dialog ends instead.
            targetUuid = UUID.fromString(targetStr);
        } catch (Throwable t) {
            caster.m_213846_(Component.m_237113_("Bad target UUID.").m_130940_(ChatFormatting.RED));
            end(caster);
            return;
        }

        ServerPlayer target = server.m_6846_().m_11259_(targetUuid);
        if (target == null) {
            caster.m_213846_(Component.m_237113_("Target is offline now.").m_130940_(ChatFormatting.RED));
            showList(caster);
            return;
        }

        // effects on cast
        AinzSpellEffects.longinusConfirm(sl, caster.m_20182_(), target.m_20182_());

        // run reset on both
        runResetCommandAsOp(caster, "tensura reset " + caster.m_7755_().getString());
        runResetCommandAsOp(caster, "tensura reset " + target.m_7755_().getString());

        // kill both
        caster.m_6074_();
        target.m_6074_();

        // global announce
        Component msg = Component.m_237113_("✦✦✦ LONGINUS ACTIVATED ✦✦✦ ")
                .m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD)
                .m_7220_(Component.m_237113_(caster.m_7755_().getString()).m_130940_(ChatFormatting.RED))
                .m_7220_(Component.m_237113_(" has RESET reality with ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_(target.m_7755_().getString()).m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD))
                .m_7220_(Component.m_237113_("...").m_130940_(ChatFormatting.GRAY));
        // The false flag sends the message as normal chat rather than as the overlay line.
        server.m_6846_().m_240416_(msg, false);

        sl.m_5594_(null, caster.m_20183_(), SoundEvents.f_12563_, SoundSource.PLAYERS, 3.0f, 0.7f);

        // end runs last. A second click on an old confirm button then fails the isActive check
        // instead of resetting anyone again.
        end(caster);
    }

    /**
     * Clears state even when no window is open, then plays the close sound and confirms in chat.
     */
    public static void cancel(ServerPlayer caster) {
        if (!(caster.f_19853_ instanceof ServerLevel sl)) return;
        end(caster);
        sl.m_5594_(null, caster.m_20183_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 0.9f, 1.2f);
        caster.m_213846_(Component.m_237113_("Longinus cancelled.").m_130940_(ChatFormatting.GRAY));
    }

    // ---------- helpers ----------

    private static boolean isActive(ServerPlayer p) {
        // Both the flag and the counter must hold. A player who never opened the dialog has no
        // tick key, which reads as 0, so the player counts as inactive.
        return p.getPersistentData().m_128471_(TAG_ACTIVE) && p.getPersistentData().m_128451_(TAG_TICKS) > 0;
    }

    /**
     * Ticks are set to 0 rather than removed; onTick treats 0 the same as a missing key and
     * returns at once.
     */
    private static void end(ServerPlayer p) {
        p.getPersistentData().m_128379_(TAG_ACTIVE, false);
        p.getPersistentData().m_128405_(TAG_TICKS, 0);
        p.getPersistentData().m_128473_(TAG_STAGE);
        p.getPersistentData().m_128473_(TAG_TARGET);
    }

    /**
     * Derives a source from the caster's own command source at permission level 4, so the command
     * runs even when the caster lacks that level. If the caster has no server it returns without
     * running anything.
     */
    private static void runResetCommandAsOp(ServerPlayer caster, String cmdNoSlash) {
        MinecraftServer server = caster.m_20194_();
        if (server == null) return;
        CommandSourceStack src = caster.m_20203_().m_81324_().m_81325_(4); // level 4 for /tensura reset
        server.m_129892_().m_230957_(src, cmdNoSlash);
    }

    /**
     * Builds a bold, coloured label. Clicking it makes the clicking player's client run cmd, and
     * hovering shows the gray hint text. Every button in both views is built here.
     */
    public static Component btn(String label, String cmd, ChatFormatting color, String hover) {
        return Component.m_237113_(label).m_130938_(style -> style
                .m_131140_(color)
                .m_131136_(true)
                .m_131142_(new ClickEvent(ClickEvent.Action.RUN_COMMAND, cmd))
                .m_131144_(new HoverEvent(
                        HoverEvent.Action.f_130831_,
                        Component.m_237113_(hover).m_130940_(ChatFormatting.GRAY)
                ))
        );
    }

    /**
     * Fires for every living entity each tick but acts only on server players with a positive
     * counter. After openPlayerList, the 300th call brings the counter to 0, clears the state and
     * reports the timeout. Confirm and cancel set the counter to 0 first, so no timeout message
     * follows them.
     */
    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        if (!(p.f_19853_ instanceof ServerLevel sl)) return;

        int t = p.getPersistentData().m_128451_(TAG_TICKS);
        if (t <= 0) return;

        t--;
        p.getPersistentData().m_128405_(TAG_TICKS, t);

        if (t <= 0) {
            end(p);
            sl.m_5594_(null, p.m_20183_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 0.9f, 1.2f);
            p.m_213846_(Component.m_237113_("Longinus timed out.").m_130940_(ChatFormatting.GRAY));
        }
    }
}
