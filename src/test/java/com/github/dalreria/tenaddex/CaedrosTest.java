/*
 * Exercises the Caedros skill's four aspects through console commands, after Steve learns it
 * before each test. Only the holder may use /caedros. Control locks a chosen skill and drains
 * weaker players' EP, and famine starves others and stacks counters on hits. War multiplies EP and
 * makes release a ray, and death harvests souls, raises replicas and revives at a soul cost.
 * Turning an aspect off is checked to undo what it did.
 */
package com.github.dalreria.tenaddex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CaedrosTest extends ConsoleTest {
    @BeforeEach
    void learn() {
        run("Steve /skill learn tenaddex:caedros_god_of_conquest");
    }

    @Test
    void onlyTheHolderCommandsAspects() {
        // Alex never learned the skill, so the dispatcher reports the command as unknown for him.
        has(run("Alex /caedros aspect"), "Alex: Unknown or incomplete command");
        has(run("Steve /caedros aspect\nSteve /caedros aspect banana"), "Active Aspect: OFF", "Invalid. Use control/famine/war/death/off");
    }

    @Test
    void controlLocksUltimatesAndLeechesWeakPlayers() {
        has(run("Steve /caedros control_lock OFF"), "Control is not active.");
        // Enabling control lists each lockable skill, plus OFF, as a clickable control_lock line.
        has(run("Steve /caedros aspect control"), " - tenaddex:caedros_god_of_conquest{/caedros control_lock tenaddex:caedros_god_of_conquest}",
                " - OFF{/caedros control_lock OFF}");
        has(run("Steve /caedros control_lock tenaddex:caedros_god_of_conquest"), "CONTROL: Locked skill -> tenaddex:caedros_god_of_conquest");
        // The 40 EP Steve gains in one tick is 1% of Alex's 4000.
        String out = run("""
                Steve /tensura ep Steve 1000000
                Steve /tensura ep Alex 4000
                Steve /tick 1
                Steve /inspect Steve
                Steve /inspect Alex""");
        has(out, "EP 1000040.0", "spiritual form true");
        // Turning the aspect off releases the lock and leaves Steve's persistent data as an empty
        // compound.
        has(run("Steve /caedros aspect off\nSteve /inspect Steve"), "CONTROL: OFF (auto-unlocked).", "data: {}");
    }

    @Test
    void famineStarvesOthersAndStacksOnHits() {
        String out = run("""
                Steve /summon minecraft:zombie
                Steve /effect Steve tensura:burden
                Alex /skill learn tensura:poison_resistance
                Alex /skill toggle tensura:poison_resistance
                Steve /caedros aspect famine
                Steve /tick 1
                Steve /inspect Alex
                Steve /inspect Steve""");
        // Alex is expected at burden x1 with food 0 even though his poison resistance is toggled
        // on.
        has(out, "tensura:burden x1", "food 0 saturation 0.0", "Alex: Toggled on", "skills: [tensura:poison_resistance]");
        // Only the text from Steve's own inspect line onward is checked. The burden Steve was
        // given must be gone, while Alex's burden above is ignored.
        lacks(out.substring(out.indexOf("Steve (minecraft:player)")), "tensura:burden");
        // Ten hits leave TenaddexFamineDebuffs=10 and no stack key. The eleventh hit then writes
        // TenaddexFamineStacks=1.
        has(run("Steve /attack zombie\n".repeat(10) + "Steve /inspect zombie"), "TenaddexFamineDebuffs=10");
        lacks(run("Steve /inspect zombie"), "TenaddexFamineStacks");
        has(run("Steve /attack zombie\nSteve /inspect zombie"), "TenaddexFamineStacks=1");
        // Turning famine off restores Alex to 20 food and 5.0 saturation.
        has(run("Steve /caedros aspect off\nSteve /inspect Alex"), "food 20 saturation 5.0");
    }

    @Test
    void warConquersThenTotalWarRaysEverythingAhead() {
        String out = run("""
                Steve /tensura ep Steve 10000
                Steve /tensura ep Alex 800
                Steve /summon minecraft:zombie Z
                Steve /tp Z 0 64 10
                Steve /caedros aspect war
                Steve /tick 1
                Steve /inspect Alex
                Steve /inspect Steve""");
        // Alex at 800 EP gets weakness, slowness and hunger. Steve's 10000 EP reads 500000, fifty
        // times as much, and he gains strength.
        has(out, "minecraft:weakness x5 minecraft:slowness x3 minecraft:hunger x5", "EP 500000.0", "minecraft:strength x5");
        out = run("Steve /skill release tenaddex:caedros_god_of_conquest 20\nSteve /inspect");
        // Releasing after 20 held ticks kills Alex at x=3 and removes zombie Z ten blocks along z.
        // It also changes the block at 0,60,50, which the next assertion checks.
        has(out, "Alex (minecraft:player) in minecraft:overworld at 3.0 64.0 0.0 health 0.0/20.0");
        lacks(out, "Z (minecraft:zombie)");
        assertTrue(game.server.m_129783_().m_8055_(new BlockPos(0, 60, 50)).m_60795_());
        // A bare-hand hit gains EP / 5000 = 100 and fells a fresh zombie.
        lacks(run("Steve /summon minecraft:zombie Y\nSteve /attack Y\nSteve /inspect"), "Y (minecraft:zombie)");
        // Turning war off returns Steve to the 10000 EP he had before the multiplier.
        has(run("Steve /caedros aspect off\nSteve /inspect Steve"), "EP 10000.0");
        // Enabled with no EP, the first EP seen becomes the base: total war holds it at x50.
        out = run("""
                Steve /tensura ep Steve 0
                Steve /caedros aspect war
                Steve /tensura ep Steve 10000
                Steve /tick 2
                Steve /inspect Steve
                Steve /caedros aspect off
                Steve /inspect Steve""");
        // The first match comes from the inspect taken during war, the second from the one taken
        // after war is turned off.
        has(out, "EP 500000.0", "Steve: EP 10000.0");
    }

    @Test
    void withoutTotalWarReleaseIsAPlainBang() {
        // No EP is set here, so release under war only clears Z at 5 blocks. Far at 20 blocks and
        // Steve himself keep full health.
        String out = run("""
                Steve /summon minecraft:zombie Z
                Steve /tp Z 0 64 5
                Steve /summon minecraft:zombie Far
                Steve /tp Far 0 64 20
                Steve /caedros aspect war
                Steve /skill release tenaddex:caedros_god_of_conquest 20
                Steve /inspect""");
        lacks(out, "Z (minecraft:zombie)");
        has(out, "Far (minecraft:zombie) in minecraft:overworld at 0.0 64.0 20.0 health 20.0/20.0",
                "Steve (minecraft:player) in minecraft:overworld at 0.0 64.0 0.0 health 20.0/20.0");
    }

    @Test
    void deathHarvestsSoulsRaisesReplicasAndRevivesAtFullCost() {
        String out = run("""
                Steve /caedros aspect death
                Steve /give Steve tenaddex:caedros_ashen_halberd
                Steve /summon minecraft:zombie
                Steve /tp zombie 0 64 3
                Steve /attack zombie
                Steve /attack zombie
                Steve /tick 40
                Steve /inspect
                Steve /inspect Steve""");
        // Two 13-damage halberd hits fell the 20-health zombie. After 40 ticks a full-health
        // replica stands at Steve's spot and Steve holds 4000 souls.
        has(out, "Zombie (Replica) (minecraft:zombie) in minecraft:overworld at 0.0 64.0 0.0 health 20.0/20.0", "souls 4000");
        run("Steve /tensura souls Alex 7");
        player("Alex").m_6074_();
        out = run("Steve /inspect Steve\nSteve /inspect Alex\nSteve /inspect");
        // Alex's 7 souls split on death: Steve's count rises by 3 to 4003, Alex keeps 4, and no
        // replica of a player appears.
        has(out, "souls 4003,", "souls 4,");
        lacks(out, "Alex (Replica)");
        run("Steve /tensura souls Steve 100000\nAlex /attack Steve");
        player("Steve").m_6074_();
        // Holding exactly 100000 souls, Steve is revived at full health and left with 0 souls.
        has(run("Steve /inspect Steve"), "DEATH: Revived using 100000 Soul Points.", "health 20.0/20.0", "souls 0");
        player("Steve").m_6074_();
        // With no souls left, the second death is final.
        assertEquals(0.0F, player("Steve").m_21223_());
    }
}
