/*
 * Gives the player a chat spell console with four spells and a per-player spell queue. A press
 * reads the queue from persistent data: with nothing queued it prints the main page, otherwise it
 * clears the queue and casts each queued id in order through Bridge.cast. Bridge also backs the
 * chat commands that show pages, append to or clear the queue, or cast at once. queue and castNow
 * accept only ids in SPELLS, while cast itself dispatches by id and does nothing for an id it has
 * no case for.
 */
package com.github.dalreria.tenaddex.ability.skill.ultimate.ainz;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Sovereign of the Great Tomb: a chat spell console (/tenaddex_ainz ...).
 * - Press with spells queued: casts them in order and empties the queue.
 * - Press with none queued: shows page "main".
 */
public class SovereignOfTheGreatTombSkill extends Skill {
    public SovereignOfTheGreatTombSkill() {
        super(Skill.SkillType.ULTIMATE);
    }

    @Override
    public void onPressed(ManasSkillInstance instance, LivingEntity entity) {
        // Non-player owners do nothing, because the queue and pages need a ServerPlayer's
        // persistent data.
        if (!(entity instanceof ServerPlayer p)) return;
        String q = p.getPersistentData().m_128461_(Bridge.TAG_QUEUE);
        if (q.isEmpty()) {
            Bridge.osPage(p, "main");
            return;
        }
        // Emptied before casting, so the press always leaves the queue empty.
        p.getPersistentData().m_128473_(Bridge.TAG_QUEUE);
        // A queue of "meteor,dns" calls the meteor and then opens the realm UI; a spell queued
        // twice is cast twice.
        for (String id : q.split(",")) Bridge.cast(p, id);
    }

    /**
     * What the /tenaddex_ainz commands call. The queue is a comma-separated list of spell ids in
     * the player's persistent NBT.
     */
    public static final class Bridge {
        private Bridge() {}

        static final String TAG_QUEUE = "AinzSovereignQueue";
        /**
         * Both the main page order and the known-id check come from this list.
         */
        private static final List<String> SPELLS = List.of("ouroboros", "longinus", "dns", "meteor");

        public static void osPage(ServerPlayer p, String page) {
            // Pages other than main and queue only print an error.
            switch (page) {
                case "main" -> {
                    frame(p, "     SOVEREIGN – SPELL CONSOLE");
                    for (String id : SPELLS) {
                        p.m_213846_(Component.m_237113_("• " + id.toUpperCase() + " ").m_130940_(ChatFormatting.WHITE)
                                .m_7220_(AinzLonginusResetUI.btn(" [CAST] ", "/tenaddex_ainz castnow " + id, ChatFormatting.GOLD, "Cast " + id + " now"))
                                .m_7220_(AinzLonginusResetUI.btn(" [QUEUE] ", "/tenaddex_ainz queue " + id, ChatFormatting.AQUA, "Add " + id + " to the queue")));
                    }
                    p.m_213846_(AinzLonginusResetUI.btn(" [QUEUE PAGE] ", "/tenaddex_ainz page queue", ChatFormatting.LIGHT_PURPLE, "Show the spell queue"));
                }
                case "queue" -> {
                    frame(p, "      SOVEREIGN – SPELL QUEUE");
                    String q = p.getPersistentData().m_128461_(TAG_QUEUE);
                    if (q.isEmpty()) p.m_213846_(Component.m_237113_("(empty)").m_130940_(ChatFormatting.GRAY));
                    else {
                        // Entries are shown 1-based: "ouroboros,meteor" prints 1. ouroboros and 2.
                        // meteor.
                        String[] ids = q.split(",");
                        for (int i = 0; i < ids.length; i++) {
                            p.m_213846_(Component.m_237113_((i + 1) + ". " + ids[i]).m_130940_(ChatFormatting.WHITE));
                        }
                    }
                    p.m_213846_(AinzLonginusResetUI.btn(" [CLEAR] ", "/tenaddex_ainz clear", ChatFormatting.RED, "Empty the queue")
                            .m_6881_()
                            .m_7220_(Component.m_237113_("  "))
                            .m_7220_(AinzLonginusResetUI.btn(" [BACK] ", "/tenaddex_ainz page main", ChatFormatting.AQUA, "Back to the console")));
                }
                default -> p.m_213846_(Component.m_237113_("Unknown page: " + page).m_130940_(ChatFormatting.RED));
            }
        }

        public static void queue(ServerPlayer p, String id) {
            if (!known(p, id)) return;
            CompoundTag pd = p.getPersistentData();
            String q = pd.m_128461_(TAG_QUEUE);
            // Appends with a comma, starting from an empty queue: adding meteor gives "meteor",
            // then adding dns gives "meteor,dns".
            pd.m_128359_(TAG_QUEUE, q.isEmpty() ? id : q + "," + id);
            p.m_213846_(Component.m_237113_("Queued: " + id).m_130940_(ChatFormatting.GRAY));
        }

        public static void castNow(ServerPlayer p, String id) {
            // Casts immediately and leaves the queue as it is.
            if (known(p, id)) cast(p, id);
        }

        public static void clear(ServerPlayer p) {
            // Removing the key makes the next press show the main page.
            p.getPersistentData().m_128473_(TAG_QUEUE);
            p.m_213846_(Component.m_237113_("Spell queue cleared.").m_130940_(ChatFormatting.GRAY));
        }

        // ---------- spells ----------

        static void cast(ServerPlayer p, String id) {
            // There is no default case, so an id without a case does nothing here; only queue and
            // castNow check ids against SPELLS.
            switch (id) {
                case "ouroboros" -> {
                    CompoundTag pd = p.getPersistentData();
                    int cd = pd.m_128451_("AinzOuroCD");
                    if (cd > 0) {
                        // (cd + 19) / 20 rounds ticks up to whole seconds: 21 ticks shows 2s, and
                        // 20 ticks shows 1s.
                        p.m_213846_(Component.m_237113_("Ouroboros is on cooldown: " + (cd + 19) / 20 + "s left.").m_130940_(ChatFormatting.RED));
                        return;
                    }
                    // 200 ticks = the menu's "Window: 10s"; AinzOuroborosWishHandler counts it down.
                    pd.m_128379_("AinzOuroWishActive", true);
                    pd.m_128405_("AinzOuroWishTicks", 200);
                    AinzOuroborosWishHandler.showMenu(p);
                }
                case "longinus" -> AinzLonginusResetUI.openPlayerList(p);
                case "dns" -> AinzDepictionOfNatureSocietyUI.open(p);
                case "meteor" -> {
                    // Spawning needs a server level; otherwise the meteor is skipped without a
                    // message.
                    if (!(p.f_19853_ instanceof ServerLevel sl)) return;
                    // 24 blocks ahead along the horizontal look, 60 up: it lands as it explodes.
                    Vec3 at = p.m_20182_().m_82549_(p.m_20154_().m_82542_(1.0, 0.0, 1.0).m_82541_().m_82490_(24.0)).m_82520_(0.0, 60.0, 0.0);
                    // The meteor falls 1.5 blocks a tick and explodes at tick 40, a 60-block drop,
                    // which is why the spawn point is 60 up.
                    MeteorImpactEntity m = AinzEntities.METEOR_IMPACT.get().m_20615_(sl);
                    m.m_6034_(at.f_82479_, at.f_82480_, at.f_82481_);
                    sl.m_7967_(m);
                    p.m_213846_(Component.m_237113_("Meteor called.").m_130940_(ChatFormatting.GOLD));
                }
            }
        }

        // ---------- helpers ----------

        private static boolean known(ServerPlayer p, String id) {
            // The match is exact and case-sensitive, so "Meteor" is refused.
            if (SPELLS.contains(id)) return true;
            p.m_213846_(Component.m_237113_("Unknown spell: " + id).m_130940_(ChatFormatting.RED));
            return false;
        }

        private static void frame(ServerPlayer p, String title) {
            // Draws the same 40-character box as the Depiction UI, in purple.
            p.m_213846_(Component.m_237113_("\u2554" + "\u2550".repeat(38) + "\u2557").m_130940_(ChatFormatting.DARK_PURPLE));
            p.m_213846_(Component.m_237113_(title).m_130944_(ChatFormatting.LIGHT_PURPLE, ChatFormatting.BOLD));
            p.m_213846_(Component.m_237113_("\u255a" + "\u2550".repeat(38) + "\u255d").m_130940_(ChatFormatting.DARK_PURPLE));
        }
    }
}
