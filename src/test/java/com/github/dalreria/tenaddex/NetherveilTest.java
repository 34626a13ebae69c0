/*
 * Checks the Netherveil Overmind's infection economy. Its commands need the skill toggled on.
 * Nearby mobs are infected over ticks and each infection earns a genome point. Points buy upgrades
 * whose cost rises per level. State survives a save to NBT, and a second player is refused as
 * controller.
 */
package com.github.dalreria.tenaddex;

import org.junit.jupiter.api.Test;

class NetherveilTest extends ConsoleTest {
    @Test
    void infectsEarnsGenomePointsAndBuysUpgrades() {
        String off = "You must have Netherveil Overmind toggled ON.";
        has(run("Steve /skill learn tenaddex:netherveil_overmind\nSteve /tenaddex_netherveil status"), off);
        String out = run("""
                Steve /skill toggle tenaddex:netherveil_overmind
                Steve /summon minecraft:cow
                Steve /summon minecraft:zombie
                Steve /summon minecraft:zombie
                Steve /summon minecraft:zombie Far
                Steve /tp Far 0 64 11
                Steve /tick 40
                Steve /tenaddex_netherveil status
                Steve /tenaddex_netherveil buy spread
                Steve /tenaddex_netherveil buy banana""");
        // After 40 ticks, four infections give 4 GP, short of the 10 that the first spread level
        // costs.
        has(out, "Active: true", "Infected: 4", "Genome Points: 4", "Power: 4 | Phase: 1",
                "Not enough GP. Need 10 (you have 4)", "Unknown type. Use: spread | pulse | vein | resilience");
        out = run("Steve /summon minecraft:zombie\n".repeat(6) + "Steve /tick 40\nSteve /tenaddex_netherveil buy spread");
        // Six more infections bring GP to 10. The purchase spends it and lists the next spread
        // level at 20.
        has(out, "Upgraded spread (cost 10 GP).", "• spread Lv 1 | cost 20 GP [BUY]{/tenaddex_netherveil buy spread}", "[STATUS]");
        run("Steve /tick 40");
        game.server.m_129783_().m_8895_().save(); // written as NBT and read back on the next get
        // 4 + 6 infections earned 10 GP and the purchase spent it. One more infection in the last
        // 40 ticks leaves Infected 11 and GP 1.
        has(run("Steve /tenaddex_netherveil status"), "Active: true", "Infected: 11", "Genome Points: 1", "Upgrades: spread=1 pulse=0 vein=0 res=0");
        has(run("Alex /skill learn tenaddex:netherveil_overmind\nAlex /skill toggle tenaddex:netherveil_overmind\nAlex /tenaddex_netherveil buy pulse"),
                "Alex: [action bar] Not a Netherveil controller.");
        // Toggling the skill off makes ui and buy refuse again.
        has(run("Steve /skill toggle tenaddex:netherveil_overmind\nSteve /tenaddex_netherveil ui\nSteve /tenaddex_netherveil buy vein"), off);
    }
}
