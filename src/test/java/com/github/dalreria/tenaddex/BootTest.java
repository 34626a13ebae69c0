/*
 * Smoke tests driven through console lines, one boot per test. They check that every mod skill id
 * can be learned and that unknown skills, commands and negative curse indices print their errors.
 * They also check that the halberd item has the expected properties and damage, and that Bad Omen
 * changes the fog a frame reports.
 */
package com.github.dalreria.tenaddex;

import org.junit.jupiter.api.Test;

class BootTest extends ConsoleTest {
    @Test
    void everySkillIsRegisteredAndUnknownInputIsReported() {
        // The lines run in order in one boot. The last three fail in different ways: an
        // unregistered skill id, a command that does not exist, and an argument below the minimum
        // of 0.
        String out = run("""
                Steve /skill learn tenaddex:witch_of_vainglory
                Steve /skill learn tenaddex:domain_of_negation
                Steve /skill learn tenaddex:atomic_test_ultimate
                Steve /skill learn tenaddex:caedros_god_of_conquest
                Steve /skill learn tenaddex:sovereign_of_the_great_tomb
                Steve /skill learn tenaddex:cursed_menagerie
                Steve /skill learn tenaddex:netherveil_overmind
                Steve /skill learn tenaddex:nope
                Steve /nosuch
                Steve /tenaddex_summon_curse -1""");
        has(out, "Learned tenaddex:witch_of_vainglory", "Learned tenaddex:domain_of_negation", "Learned tenaddex:atomic_test_ultimate",
                "Learned tenaddex:caedros_god_of_conquest", "Learned tenaddex:sovereign_of_the_great_tomb",
                "Learned tenaddex:cursed_menagerie", "Learned tenaddex:netherveil_overmind",
                "Unknown skill: tenaddex:nope", "Unknown or incomplete command", "Integer must not be less than 0, found -1");
    }

    @Test
    void halberdIsANetheriteSwordDealingThirteen() {
        String out = run("""
                Steve /give Steve tenaddex:caedros_ashen_halberd
                Steve /summon minecraft:zombie
                Steve /attack zombie
                Steve /inspect Steve
                Steve /inspect zombie""");
        // A fresh zombie has 20 health, so one hit with the held halberd leaving it at 7.0 means
        // 13 damage.
        has(out, "holding Netherite sword, stack size 1, fire resistant, epic", "Zombie (minecraft:zombie)", "health 7.0/20.0");
    }

    @Test
    void badOmenTurnsTheFogRedAndClose() {
        // The first frame runs with no effect active and shows the default fog with far 192. The
        // second applies Bad Omen first and expects red fog with near 2 and far 40.
        has(run("Steve /frame"), "[frame] fog 0.75/0.85/1.00 near 0.0 far 192.0");
        has(run("Steve /effect Steve minecraft:bad_omen\nSteve /frame"), "[frame] fog 0.95/0.10/0.10 near 2.0 far 40.0");
    }
}
