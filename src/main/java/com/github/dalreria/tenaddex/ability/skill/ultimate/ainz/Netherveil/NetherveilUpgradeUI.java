/*
 * Prints the Netherveil upgrade panel to one player in chat. It shows current genome points, then
 * one line per upgrade type with its level, the next cost from upgradeCostFor and a buy button,
 * then a status button. It only reads the shared record and changes nothing.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.Netherveil;

import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.AinzLonginusResetUI;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * Netherveil upgrade panel (clickable chat). Each [BUY] runs /tenaddex_netherveil buy <type>,
 * which reopens this panel on success.
 */
public final class NetherveilUpgradeUI {
    private NetherveilUpgradeUI() {}

    public static void open(ServerPlayer p) {
        NetherveilSavedData d = NetherveilSavedData.get(p.m_20194_());
        p.m_213846_(Component.m_237113_("╔══ Netherveil Upgrades ══╗").m_130940_(ChatFormatting.DARK_PURPLE));
        p.m_213846_(Component.m_237113_("Genome Points: " + d.getGenomePoints()).m_130940_(ChatFormatting.AQUA));
        line(p, d, "spread", d.getUpSpread());
        line(p, d, "pulse", d.getUpPulse());
        line(p, d, "vein", d.getUpVein());
        line(p, d, "resilience", d.getUpResilience());
        p.m_213846_(AinzLonginusResetUI.btn(" [STATUS] ", "/tenaddex_netherveil status", ChatFormatting.AQUA, "Show Netherveil status"));
        p.m_213846_(Component.m_237113_("╚═══════════════════════╝").m_130940_(ChatFormatting.DARK_PURPLE));
    }

    // "• type Lv n | cost c GP [BUY]"
    private static void line(ServerPlayer p, NetherveilSavedData d, String type, int level) {
        // Cost is recomputed from the live level each time the panel opens, e.g. vein at level 1
        // shows 20 * 2 = 40 GP.
        long cost = d.upgradeCostFor(type);
        p.m_213846_(Component.m_237113_("• " + type + " Lv " + level + " | cost " + cost + " GP ").m_130940_(ChatFormatting.GRAY)
                .m_7220_(AinzLonginusResetUI.btn("[BUY]", "/tenaddex_netherveil buy " + type, ChatFormatting.GOLD, "Upgrade " + type + " for " + cost + " GP")));
    }
}
