/*
 * Walks the realm picker that the Sovereign's dns spell opens. It lists each dimension with a pick
 * link and moves Steve into the picked one. It refuses commands when the menu is closed or when no
 * realm has been picked.
 */
package com.github.dalreria.tenaddex;

import org.junit.jupiter.api.Test;

class DepictionTest extends ConsoleTest {
    @Test
    void picksARealmAndEntersIt() {
        String out = run("""
                Steve /skill learn tenaddex:sovereign_of_the_great_tomb
                Steve /tenaddex_ainz castnow dns
                Steve /tenaddex_dns pick the_nether
                Steve /tenaddex_dns enter
                Steve /inspect Steve""");
        // Entering the nether places Steve at 0.5 64.0 0.5 in that dimension.
        has(out, "overworld  [PICK] {/tenaddex_dns pick overworld}", "the_end  [PICK] {/tenaddex_dns pick the_end}",
                "[ENTER] {/tenaddex_dns enter}", "You are now in the_nether",
                "Steve (minecraft:player) in minecraft:the_nether at 0.5 64.0 0.5");
    }

    @Test
    void refusesWhatTheOpenUiCannotDo() {
        has(run("Steve /tenaddex_dns menu"), "Depiction of Nature Society is not open.");
        has(run("Steve /tenaddex_dns open\nSteve /tenaddex_dns pick nosuch"), "Unknown realm: nosuch", "{/tenaddex_dns pick the_nether}");
        has(run("Steve /tenaddex_dns enter"), "No realm picked.");
        // Back drops the pick made just before it, so enter finds nothing picked and Steve stays
        // in the overworld.
        String out = run("Steve /tenaddex_dns pick the_end\nSteve /tenaddex_dns back\nSteve /tenaddex_dns enter\nSteve /inspect Steve");
        has(out, "No realm picked.", "in minecraft:overworld");
        // Cancel closes the menu, after which menu reports it is not open.
        has(run("Steve /tenaddex_dns cancel\nSteve /tenaddex_dns menu"), "Depiction of Nature Society closed.", "is not open.");
    }
}
