/*
 * Drives the cursed menagerie's press action. With nothing in range it refuses. Otherwise each
 * press absorbs the nearest creature within 8 blocks as the next numbered curse and removes it
 * from the world. The summon commands put stored creatures back by index or all at once, with
 * their health preserved.
 */
package com.github.dalreria.tenaddex;

import org.junit.jupiter.api.Test;

class CursedMenagerieTest extends ConsoleTest {
    @Test
    void absorbsTheNearestMobsAndSummonsThemBack() {
        // Zombies A and B at 1 and 2 blocks are taken before the cow at 4, which becomes curse #2.
        String out = run("""
                Steve /skill learn tenaddex:cursed_menagerie
                Steve /skill press tenaddex:cursed_menagerie
                Steve /summon minecraft:zombie A
                Steve /tp A 0 64 1
                Steve /summon minecraft:zombie B
                Steve /tp B 0 64 2
                Steve /attack B
                Steve /summon minecraft:cow
                Steve /tp cow 0 64 4
                Steve /skill press tenaddex:cursed_menagerie
                Steve /skill press tenaddex:cursed_menagerie
                Steve /skill press tenaddex:cursed_menagerie
                Steve /inspect""");
        has(out, "No creature within 8 blocks to absorb.", "Absorbed A as curse #0", "Absorbed B as curse #1",
                "[SUMMON]{/tenaddex_summon_curse 2}", "[SUMMON ALL]{/tenaddex_summon_curse_all}");
        lacks(out, "(minecraft:zombie)", "(minecraft:cow)");
        // B was hit once before being absorbed and comes back at 19.0/20.0.
        has(run("Steve /tenaddex_summon_curse 1\nSteve /inspect B"), "B (minecraft:zombie) in minecraft:overworld at 0.0 64.0 0.0 health 19.0/20.0");
        // Index 5 is refused with the stored count. After summon-all empties the store, a second
        // call finds nothing.
        has(run("Steve /tenaddex_summon_curse 5"), "No curse #5 (2 stored).");
        has(run("Steve /tenaddex_summon_curse_all\nSteve /inspect"), "A (minecraft:zombie)", "Cow (minecraft:cow)");
        has(run("Steve /tenaddex_summon_curse_all"), "No curses stored.");
    }
}
