/*
 * Exercises the Sovereign of the Great Tomb console and its spells, after Steve learns the skill
 * for each test. Pressing shows a paged menu, or casts the queued spells in order. Ouroboros
 * grants one wish per listening window and then cools down. Longinus selects an online player and
 * resets both players. Meteor falls, renders and explodes.
 */
package com.github.dalreria.tenaddex;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SovereignTest extends ConsoleTest {
    @BeforeEach
    void learn() {
        run("Steve /skill learn tenaddex:sovereign_of_the_great_tomb");
    }

    @Test
    void consoleQueuesAndCastsInOrder() {
        // With an empty queue, a press shows cast and queue links for each spell and a link to the
        // queue page.
        has(run("Steve /skill press tenaddex:sovereign_of_the_great_tomb"), "[CAST] {/tenaddex_ainz castnow ouroboros}",
                "[QUEUE] {/tenaddex_ainz queue meteor}", "{/tenaddex_ainz page queue}");
        has(run("Steve /tenaddex_ainz page nosuch\nSteve /tenaddex_ainz queue nosuch\nSteve /tenaddex_ainz castnow nosuch"),
                "Unknown page: nosuch", "Unknown spell: nosuch");
        has(run("Steve /tenaddex_ainz queue ouroboros\nSteve /tenaddex_ainz queue longinus\nSteve /tenaddex_ainz page queue"),
                "1. ouroboros", "2. longinus", "[CLEAR] {/tenaddex_ainz clear}");
        String out = run("Steve /skill press tenaddex:sovereign_of_the_great_tomb");
        // With a queue set, a press casts the spells in the order queued and empties the queue.
        assertTrue(out.indexOf("OUROBOROS – REALITY OS") < out.indexOf("LONGINUS – RESET UI"), out);
        has(run("Steve /tenaddex_ainz page queue"), "(empty)");
        has(run("Steve /tenaddex_ainz queue meteor\nSteve /tenaddex_ainz clear\nSteve /tenaddex_ainz page queue"), "Spell queue cleared.", "(empty)");
    }

    @Test
    void ouroborosGrantsOneWishPerWindowThenCoolsDown() {
        has(run("Steve /tenaddex_ouro god"), "Ouroboros isn't listening.");
        // A cast opens a window for one wish. Godmode then leaves Steve unhurt by Alex's hit.
        has(run("Steve /tenaddex_ainz castnow ouroboros\nSteve /tenaddex_ouro god\nAlex /attack Steve\nSteve /inspect Steve"),
                "GODMODE (30s TRUE invincibility){/tenaddex_ouro god}", "Rewrite Self → GODMODE (30s)", "No effect on Steve", "health 20.0/20.0");
        has(run("Steve /tenaddex_ouro cleanse"), "Ouroboros isn't listening.");
        // A second wish in the same window is refused, and recasting reports 90 s of cooldown.
        has(run("Steve /tenaddex_ainz castnow ouroboros"), "Ouroboros is on cooldown: 90s left.");
        // 1800 ticks, 90 s at 20 ticks per second, outlast the cooldown. Cancel closes a window
        // without a wish and does not block an immediate recast.
        has(run("Steve /tick 1800\nSteve /tenaddex_ainz castnow ouroboros\nSteve /tenaddex_ouro cancel\nSteve /tenaddex_ainz castnow ouroboros"),
                "Ouroboros cancelled.", "OUROBOROS – REALITY OS");
        // Left idle for 200 ticks, the window closes by itself.
        has(run("Steve /tick 200\nSteve /tenaddex_ouro day"), "Ouroboros stopped listening.", "Ouroboros isn't listening.");
    }

    /** Opens a fresh window, makes the wish and returns what /inspect then shows. */
    private String wish(String wish, String inspect) {
        // Advancing 1800 ticks first lets each wish follow the previous cast's 90 s cooldown.
        return run("Steve /tick 1800\nSteve /tenaddex_ainz castnow ouroboros\nSteve /tenaddex_ouro " + wish + "\nSteve /inspect" + inspect);
    }

    @Test
    void everyWishReachesItsResult() {
        // Sets up targets: a bad omen to cleanse, a zombie and cow for freeze, purge and kill, and
        // Alex hurt by his own hit for heal.
        run("Steve /effect Steve minecraft:bad_omen\nSteve /summon minecraft:zombie\nSteve /summon minecraft:cow\nAlex /attack Alex");
        lacks(wish("cleanse", " Steve"), "bad_omen");
        has(wish("ep 5", " Steve"), "EP 5.0 current EP 5.0");
        // After the wish, EP set to 99 reads 5 again a tick later, so the wish keeps EP fixed.
        has(run("Steve /tensura ep Steve 99\nSteve /tick 1\nSteve /inspect Steve"), "EP 5.0");
        has(wish("spirit 100000", " Steve"), "spiritual health 100000.0");
        has(wish("day", ""), "day time 1000,");
        has(wish("night", ""), "day time 13000,");
        has(wish("rain", ""), "weather rain");
        has(wish("thunder", ""), "weather thunder");
        has(wish("clear", ""), "weather clear");
        has(wish("keepinv_on", ""), "keepInventory=true");
        has(wish("keepinv_off", ""), "keepInventory=false");
        has(wish("daylight_off", ""), "doDaylightCycle=false");
        has(wish("daylight_on", ""), "doDaylightCycle=true");
        has(wish("mobspawn_off", ""), "doMobSpawning=false");
        has(wish("grief_off", ""), "mobGriefing=false");
        has(wish("heal 50", " Alex"), "health 20.0/20.0", "minecraft:resistance x5");
        has(wish("freeze 60", " zombie"), "AinzOuroFreezeTicks=200");
        // The freeze counter in the zombie's data falls by one per tick, from 200 to 199, while
        // slowness and weakness are applied.
        has(run("Steve /tick 1\nSteve /inspect zombie"), "minecraft:slowness x11 minecraft:weakness x7", "AinzOuroFreezeTicks=199");
        String out = wish("purge 120", "");
        // Purge removes only hostiles, so the cow remains.
        has(out, "purged hostiles: 1", "Cow (minecraft:cow)");
        lacks(out, "Zombie (minecraft:zombie)");
        out = wish("kill 80", "");
        // Kill 80 removes the cow and Alex but spares the caster.
        has(out, "deleted entities: 2", "Steve (minecraft:player)");
        lacks(out, "Cow (minecraft:cow)", "Alex (minecraft:player)");
    }

    @Test
    void longinusResetsAndKillsBoth() {
        // Alex's UUID string is what the select link and command carry.
        String alex = player("Alex").m_20148_().toString();
        run("Alex /skill learn tenaddex:cursed_menagerie\nAlex /tensura ep Alex 500");
        has(run("Steve /tenaddex_longinus confirm"), "Longinus UI is not active.");
        has(run("Steve /tenaddex_ainz castnow longinus"), "Alex  [SELECT] {/tenaddex_longinus select " + alex + "}");
        has(run("Steve /tenaddex_longinus confirm"), "No target selected.");
        // A well-formed UUID of nobody online is reported as offline. A string that is not a UUID
        // fails inside the command as an unexpected error.
        has(run("Steve /tenaddex_longinus select 00000000-0000-0000-0000-000000000001"), "Target not found (offline).");
        has(run("Steve /tenaddex_longinus select not-a-uuid"), "An unexpected error occurred");
        has(run("Steve /tenaddex_longinus select " + alex), "You selected: Alex", "[RESET BOTH] {/tenaddex_longinus confirm}");
        String out = run("Steve /tenaddex_longinus confirm\nSteve /inspect Alex");
        // Confirm kills both players, empties their skills and sets Alex's EP to 0.
        has(out, "Alex: ✦✦✦ LONGINUS ACTIVATED ✦✦✦ Steve has RESET reality with Alex...", "health 0.0/20.0", "EP 0.0", "skills: []");
        has(run("Steve /inspect Steve"), "health 0.0/20.0", "skills: []");
        // Left unconfirmed for 300 ticks, the UI times out and later selects are refused.
        has(run("Steve /tenaddex_ainz castnow longinus\nSteve /tick 300\nSteve /tenaddex_longinus select " + alex),
                "Longinus timed out.", "Longinus UI is not active.");
    }

    @Test
    void meteorFallsDrawsAndExplodes() {
        String out = run("""
                Steve /summon minecraft:zombie
                Steve /tp zombie 0 64 24
                Steve /tenaddex_ainz castnow meteor
                Steve /frame
                Steve /tick 39
                Steve /inspect""");
        // The frame draws two blocks at scales 14.4 and 19.8. The impact marker sits at the
        // zombie's x and z, 1.5 blocks higher, and the zombie survives tick 39.
        has(out, "drew minecraft:cobblestone at scale 14.4", "drew minecraft:crying_obsidian at scale 19.8",
                "meteor_impact (tenaddex:meteor_impact) in minecraft:overworld at 0.0 65.5 24.0", "Zombie (minecraft:zombie)");
        out = run("Steve /tick 1\nSteve /inspect");
        // On tick 40 the explosion removes the zombie and the marker. Steve, 24 blocks away, keeps
        // full health.
        lacks(out, "Zombie (minecraft:zombie)", "tenaddex:meteor_impact");
        has(out, "Steve (minecraft:player) in minecraft:overworld at 0.0 64.0 0.0 health 20.0/20.0");
    }
}
