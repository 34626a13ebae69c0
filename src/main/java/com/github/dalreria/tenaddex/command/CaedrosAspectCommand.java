/*
 * Registers a command tree rooted at "caedros" for players who have learned the Caedros skill. It
 * lets them read or change that skill's active aspect and, while CONTROL is active, lock a skill
 * by id. The Forge command event triggers registration. The single requires predicate gates every
 * branch, so only player sources for which hasCaedros finds the skill can use or be suggested the
 * command. All reads and writes go through static methods of CaedrosGodOfConquestSkill, which
 * holds the per-player aspect and lock; this class keeps no state besides the id constant.
 */
package com.github.dalreria.tenaddex.command;

import com.github.dalreria.tenaddex.ability.skill.ultimate.CaedrosGodOfConquestSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tenaddex")
public class CaedrosAspectCommand {

    /**
     * This key is compared with each learned skill's registry key; if it differs from the key the
     * skill is registered under, no player passes the requirement.
     */
    private static final ResourceLocation CAEDROS_ID = new ResourceLocation("tenaddex", "caedros_god_of_conquest");

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        register(event.getDispatcher());
    }

    /**
     * Called by onRegisterCommands with the event's dispatcher; being public, it can also attach
     * the same tree to another dispatcher.
     */
    public static void register(CommandDispatcher<CommandSourceStack> d) {
        d.register(
                Commands.m_82127_("caedros")
                        .requires(src -> {
                            // Only allow in-game player execution, and player must have Caedros
                            net.minecraft.world.entity.Entity ent = src.m_81373_();
                            // Non-player sources, including those with no entity, fail the
                            // requirement, which is why the executors below can fetch a player
                            // from the source.
                            if (ent instanceof ServerPlayer sp) {
                                return hasCaedros(sp);
                            }
                            return false;
                        })
                        .then(Commands.m_82127_("aspect")
                                .executes(ctx -> {
                                    // status
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    // With no argument this branch only reports; a null aspect is
                                    // shown as OFF.
                                    CaedrosGodOfConquestSkill.CaedrosAspect cur = CaedrosGodOfConquestSkill.getActiveAspect(p);
                                    ctx.getSource().m_81354_(Component.m_237113_("Active Aspect: " + (cur == null ? "OFF" : cur.name())).m_130940_(ChatFormatting.GRAY), false);
                                    return 1;
                                })
                                .then(Commands.m_82129_("type", StringArgumentType.word())
                                        .suggests((ctx, b) -> {
                                            // These are only completion hints; word() accepts any
                                            // unquoted token, so the executor below still has to
                                            // reject unknown values.
                                            b.suggest("control");
                                            b.suggest("famine");
                                            b.suggest("war");
                                            b.suggest("death");
                                            b.suggest("off");
                                            return b.buildFuture();
                                        })
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            // Lower-casing makes the input case-insensitive, e.g.
                                            // "WAR" becomes "war" and selects WAR.
                                            String s = StringArgumentType.getString(ctx, "type").toLowerCase();
                                            // "off" is handled before the switch because it maps
                                            // to null, the same value the switch uses to mark
                                            // unknown input.
                                            if ("off".equals(s)) {
                                                CaedrosGodOfConquestSkill.setActiveAspect(p, null);
                                                ctx.getSource().m_81354_(Component.m_237113_("Caedros Aspect -> OFF").m_130940_(ChatFormatting.GRAY), false);
                                                return 1;
                                            }
                                            CaedrosGodOfConquestSkill.CaedrosAspect selected = switch (s) {
                                                case "control" -> CaedrosGodOfConquestSkill.CaedrosAspect.CONTROL;
                                                case "famine" -> CaedrosGodOfConquestSkill.CaedrosAspect.FAMINE;
                                                case "war" -> CaedrosGodOfConquestSkill.CaedrosAspect.WAR;
                                                case "death" -> CaedrosGodOfConquestSkill.CaedrosAspect.DEATH;
                                                default -> null;
                                            };
                                            // Returning 0 with an error message reports failure
                                            // and leaves the stored aspect unchanged.
                                            if (selected == null) {
                                                ctx.getSource().m_81352_(Component.m_237113_("Invalid. Use control/famine/war/death/off").m_130940_(ChatFormatting.RED));
                                                return 0;
                                            }
                                            CaedrosGodOfConquestSkill.setActiveAspect(p, selected);
                                            ctx.getSource().m_81354_(Component.m_237113_("Caedros Aspect -> " + selected.name()).m_130944_(ChatFormatting.DARK_RED, ChatFormatting.BOLD), false);
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82127_("control_lock")
                                .then(Commands.m_82129_("id", StringArgumentType.greedyString())
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            // greedyString consumes the rest of the command line,
                                            // spaces included, so the id is taken verbatim and
                                            // passed on as a plain string.
                                            String id = StringArgumentType.getString(ctx, "id");
                                            CaedrosGodOfConquestSkill.CaedrosAspect cur = CaedrosGodOfConquestSkill.getActiveAspect(p);
                                            // A lock is accepted only while CONTROL is the active
                                            // aspect; under any other aspect or OFF nothing is
                                            // stored.
                                            if (cur != CaedrosGodOfConquestSkill.CaedrosAspect.CONTROL) {
                                                ctx.getSource().m_81352_(Component.m_237113_("Control is not active.").m_130940_(ChatFormatting.RED));
                                                return 0;
                                            }
                                            CaedrosGodOfConquestSkill.setControlLockedSkill(p, id);
                                            ctx.getSource().m_81354_(Component.m_237113_("CONTROL locked skill -> " + id).m_130940_(ChatFormatting.LIGHT_PURPLE), false);
                                            return 1;
                                        })
                                )
                        )
        );
    }

    /**
     * Returns true at the first learned skill whose registry key equals CAEDROS_ID; null skill
     * holders, instances or skills are skipped.
     */
    private static boolean hasCaedros(ServerPlayer p) {
        try {
            var skills = SkillAPI.getSkillsFrom(p);
            if (skills == null) return false;
            // List.copyOf takes a snapshot, so the loop walks a copy rather than the live
            // learned-skill collection.
            for (var inst : java.util.List.copyOf(skills.getLearnedSkills())) {
                if (inst == null) continue;
                var s = inst.getSkill();
                if (s == null) continue;
                ResourceLocation id = SkillAPI.getSkillRegistry().getKey(s);
                if (CAEDROS_ID.equals(id)) {
                    return true;
                }
            }
        } catch (Throwable ignored) {}
        // Reached when no key matched or the lookup threw; either way the player is denied the
        // whole command tree.
        return false;
    }
}
