/*
 * Runs a chat-button menu that moves a player to another level of the server. open marks the
 * session active in the player's persistent data and lists every level with a pick button. pick
 * checks the id against the live levels, stores it and shows enter, back and cancel buttons. enter
 * looks the stored id up again and teleports the player to that level's shared spawn. Every step
 * but open and cancel first checks the active flag, and end clears both the flag and the pick.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate.ainz;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;

/**
 * Depiction of Nature Society: realm-travel UI (clickable chat messages).
 *
 * Flow:
 *  1) open -> list of realms (the server's levels)
 *  2) click [PICK] -> confirm view
 *  3) click [ENTER] -> teleport to that level's shared spawn point
 *
 * Uses /tenaddex_dns ... commands. Unlike Longinus there is no timer: the UI stays open until
 * enter or cancel.
 */
public final class AinzDepictionOfNatureSocietyUI {
    private AinzDepictionOfNatureSocietyUI() {}

    // Session state in the player's persistent NBT.
    public static final String TAG_ACTIVE = "AinzDnsUIActive";
    /**
     * Holds only an id that pick has matched to a level; back and end remove it.
     */
    public static final String TAG_PICK   = "AinzDnsUIPick"; // realm id, e.g. "the_nether"

    /**
     * Drops any earlier pick and shows the list.
     */
    public static void open(ServerPlayer p) {
        // Setting the flag here is what lets the later pick, back and enter commands pass notOpen.
        p.getPersistentData().m_128379_(TAG_ACTIVE, true);
        p.getPersistentData().m_128473_(TAG_PICK);
        p.f_19853_.m_5594_(null, p.m_20183_(), SoundEvents.f_11736_, SoundSource.PLAYERS, 1.5f, 1.2f);
        showList(p);
    }

    public static void menu(ServerPlayer p) {
        if (notOpen(p)) return;
        showList(p);
    }

    public static void pick(ServerPlayer p, String id) {
        if (notOpen(p)) return;
        // Ids come from the command text, so one that names no loaded level is refused and the
        // list is shown again instead of storing it.
        if (realm(p, id) == null) {
            p.m_213846_(Component.m_237113_("Unknown realm: " + id).m_130940_(ChatFormatting.RED));
            showList(p);
            return;
        }
        p.getPersistentData().m_128359_(TAG_PICK, id);

        frame(p, "      DEPICTION – CONFIRM REALM");
        p.m_213846_(Component.m_237113_("Realm: ").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(id).m_130944_(ChatFormatting.GOLD, ChatFormatting.BOLD)));
        p.m_213846_(AinzLonginusResetUI.btn(" [ENTER] ", "/tenaddex_dns enter", ChatFormatting.GREEN, "Travel to " + id)
                .m_6881_()
                .m_7220_(Component.m_237113_("  "))
                .m_7220_(AinzLonginusResetUI.btn(" [BACK] ", "/tenaddex_dns back", ChatFormatting.AQUA, "Back to realm list"))
                .m_7220_(Component.m_237113_(" "))
                .m_7220_(AinzLonginusResetUI.btn(" [CANCEL] ", "/tenaddex_dns cancel", ChatFormatting.RED, "Close Depiction UI")));
    }

    public static void back(ServerPlayer p) {
        if (notOpen(p)) return;
        p.getPersistentData().m_128473_(TAG_PICK);
        showList(p);
    }

    public static void enter(ServerPlayer p) {
        if (notOpen(p)) return;
        // The id is read back and resolved again, so a pick only counts if that level still exists
        // at enter time.
        String id = p.getPersistentData().m_128461_(TAG_PICK);
        ServerLevel level = realm(p, id); // "" (nothing picked) matches no realm
        if (level == null) {
            p.m_213846_(Component.m_237113_("No realm picked.").m_130940_(ChatFormatting.RED));
            showList(p);
            return;
        }
        BlockPos s = level.m_220360_();
        // Lands at the centre of the spawn block (x + 0.5, z + 0.5) and keeps the player's yaw and
        // pitch.
        p.m_8999_(level, s.m_123341_() + 0.5, s.m_123342_(), s.m_123343_() + 0.5, p.m_146908_(), p.m_146909_());
        end(p);
        // The sound is played after the teleport, so it sounds at the player's new position in the
        // target level.
        level.m_5594_(null, p.m_20183_(), SoundEvents.f_11860_, SoundSource.PLAYERS, 1.0f, 1.0f);
        p.m_213846_(Component.m_237113_("You are now in " + id + " at " + s.m_123341_() + " " + s.m_123342_() + " " + s.m_123343_() + ".")
                .m_130940_(ChatFormatting.GREEN));
    }

    // Works whether or not the UI is open.
    public static void cancel(ServerPlayer p) {
        // Clears state without notOpen, so it also ends a session whose flag is already false.
        end(p);
        p.f_19853_.m_5594_(null, p.m_20183_(), SoundEvents.f_11738_, SoundSource.PLAYERS, 0.9f, 1.2f);
        p.m_213846_(Component.m_237113_("Depiction of Nature Society closed.").m_130940_(ChatFormatting.GRAY));
    }

    // ---------- helpers ----------

    private static void showList(ServerPlayer p) {
        frame(p, "     DEPICTION OF NATURE SOCIETY");
        p.m_213846_(Component.m_237113_("Choose a realm.").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_("  "))
                .m_7220_(AinzLonginusResetUI.btn(" [CANCEL] ", "/tenaddex_dns cancel", ChatFormatting.RED, "Close Depiction UI")));
        // Prints one line per level in the server's order, each button carrying the id that
        // realm() resolves.
        for (ServerLevel l : p.m_20194_().m_129785_()) {
            String id = l.m_46472_().m_135782_().m_135815_();
            p.m_213846_(Component.m_237113_("• ").m_130940_(ChatFormatting.DARK_GRAY)
                    .m_7220_(Component.m_237113_(id + " ").m_130940_(ChatFormatting.WHITE))
                    .m_7220_(AinzLonginusResetUI.btn(" [PICK] ", "/tenaddex_dns pick " + id, ChatFormatting.GOLD, "Realm: " + id)));
        }
    }

    // realm id = path of the level's dimension (overworld, the_nether, the_end)
    private static ServerLevel realm(ServerPlayer p, String id) {
        for (ServerLevel l : p.m_20194_().m_129785_()) {
            // Only the path part of the dimension key is compared, so for levels sharing a path
            // under different namespaces the first one listed wins.
            if (l.m_46472_().m_135782_().m_135815_().equals(id)) return l;
        }
        return null;
    }

    private static boolean notOpen(ServerPlayer p) {
        // A missing flag reads as false, so a player who never opened the UI is refused here.
        if (p.getPersistentData().m_128471_(TAG_ACTIVE)) return false;
        p.m_213846_(Component.m_237113_("Depiction of Nature Society is not open.").m_130940_(ChatFormatting.RED));
        return true;
    }

    private static void end(ServerPlayer p) {
        p.getPersistentData().m_128379_(TAG_ACTIVE, false);
        p.getPersistentData().m_128473_(TAG_PICK);
    }

    private static void frame(ServerPlayer p, String title) {
        // The title sits between two bars of 40 characters each: a corner, 38 fill characters and
        // a corner.
        p.m_213846_(Component.m_237113_("\u2554" + "\u2550".repeat(38) + "\u2557").m_130940_(ChatFormatting.DARK_GREEN));
        p.m_213846_(Component.m_237113_(title).m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD));
        p.m_213846_(Component.m_237113_("\u255a" + "\u2550".repeat(38) + "\u255d").m_130940_(ChatFormatting.DARK_GREEN));
    }
}
