/*
 * Builds and registers the mod's player-facing chat commands, each of which turns a typed command
 * into one call on the handler or UI class for a skill or menu: curse summoning, the spell-queue
 * bridge, wish effects, the target-reset menu, the DNS menu and the Netherveil upgrades. Forge
 * calls onRegisterCommands when commands are registered; it builds seven independent root trees
 * and hands each to the event's dispatcher. Every leaf reads the calling player from the context,
 * parses its arguments with Brigadier argument types, delegates, and returns 1. Only the
 * Netherveil leaves can refuse and return 0; they first consult hasActiveNetherveil, which scans
 * the player's learned skills through SkillAPI.
 */
package com.github.dalreria.tenaddex.command;

import com.github.dalreria.tenaddex.ability.skill.ultimate.CursedMenagerieSkill;
import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.AinzDepictionOfNatureSocietyUI;
import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.AinzLonginusResetUI;
import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.AinzOuroborosWishHandler;
import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.Netherveil.NetherveilOvermindSkill;
import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.Netherveil.NetherveilSavedData;
import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.Netherveil.NetherveilUpgradeUI;
import com.github.dalreria.tenaddex.ability.skill.ultimate.ainz.SovereignOfTheGreatTombSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "tenaddex", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class TenaddexCommands {

    /**
     * Runs once for each command-registration event; every tree built below exists only as a local
     * builder until the register calls at the end of this method attach it to the dispatcher.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {

        // /tenaddex_summon_curse <index>
        LiteralArgumentBuilder<CommandSourceStack> summonSingle =
                Commands.m_82127_("tenaddex_summon_curse")
                        .requires(src -> src.m_6761_(0))
                        .then(Commands.m_82129_("index", IntegerArgumentType.integer(0))
                                .executes(ctx -> {
                                    // Every executes lambda in this method takes its player from
                                    // the command source the same way, so each subcommand acts on
                                    // whoever issued it.
                                    ServerPlayer player = ctx.getSource().m_81375_();
                                    // integer(0) sets a minimum of zero, so a negative index is
                                    // rejected by the parser and summonStored is only reached with
                                    // an index of 0 or more; no upper bound is enforced here.
                                    int index = IntegerArgumentType.getInteger(ctx, "index");
                                    // Which stored entry the index selects, and what happens when
                                    // it is past the end, is decided entirely inside summonStored.
                                    CursedMenagerieSkill.Manager.summonStored(player, index);
                                    // Returning 1 reports one successful execution to Brigadier;
                                    // the result does not depend on whether summonStored actually
                                    // summoned anything.
                                    return 1;
                                })
                        );

        // /tenaddex_summon_curse_all
        LiteralArgumentBuilder<CommandSourceStack> summonAll =
                Commands.m_82127_("tenaddex_summon_curse_all")
                        .requires(src -> src.m_6761_(0))
                        .executes(ctx -> {
                            ServerPlayer player = ctx.getSource().m_81375_();
                            // Takes no argument and delegates to summonAll, so the choice of what
                            // is summoned lives in the manager.
                            CursedMenagerieSkill.Manager.summonAll(player);
                            return 1;
                        });

        // /tenaddex_ainz page <page>
        LiteralArgumentBuilder<CommandSourceStack> ainz =
                Commands.m_82127_("tenaddex_ainz")
                        .requires(src -> src.m_6761_(0))
                        .then(Commands.m_82127_("page")
                                .then(Commands.m_82129_("page", StringArgumentType.word())
                                        .executes(ctx -> {
                                            // StringArgumentType.word() accepts a single unquoted
                                            // token, so a page name or spell id containing a space
                                            // cannot be passed to any of these subcommands.
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            String page = StringArgumentType.getString(ctx, "page");
                                            // The page string is forwarded unchecked; validating
                                            // it and reacting to an unknown page is left to the
                                            // bridge.
                                            SovereignOfTheGreatTombSkill.Bridge.osPage(p, page);
                                            return 1;
                                        })
                                )
                        )
                        // /tenaddex_ainz queue <spellId>
                        .then(Commands.m_82127_("queue")
                                .then(Commands.m_82129_("spellId", StringArgumentType.word())
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            String spellId = StringArgumentType.getString(ctx, "spellId");
                                            // queue and castnow take the same kind of spellId word
                                            // and differ only in which bridge method receives it.
                                            SovereignOfTheGreatTombSkill.Bridge.queue(p, spellId);
                                            return 1;
                                        })
                                )
                        )
                        // /tenaddex_ainz castnow <spellId>
                        .then(Commands.m_82127_("castnow")
                                .then(Commands.m_82129_("spellId", StringArgumentType.word())
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            String spellId = StringArgumentType.getString(ctx, "spellId");
                                            // Like queue, castNow gets the raw token without any
                                            // check that the spell exists.
                                            SovereignOfTheGreatTombSkill.Bridge.castNow(p, spellId);
                                            return 1;
                                        })
                                )
                        )
                        // /tenaddex_ainz clear
                        .then(Commands.m_82127_("clear").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            // This clear belongs to the tenaddex_ainz tree and calls the bridge;
                            // the tenaddex_ouro tree below has its own unrelated clear.
                            SovereignOfTheGreatTombSkill.Bridge.clear(p);
                            return 1;
                        }));

        // /tenaddex_ouro ...
        LiteralArgumentBuilder<CommandSourceStack> ouro =
                Commands.m_82127_("tenaddex_ouro")
                        .requires(src -> src.m_6761_(0))
                        .then(Commands.m_82127_("menu").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            // menu and cancel call dedicated methods, while every other ouro
                            // subcommand goes through the single handleCommand entry point with a
                            // key string.
                            AinzOuroborosWishHandler.menu(p);
                            return 1;
                        }))
                        .then(Commands.m_82127_("cancel").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            AinzOuroborosWishHandler.cancel(p);
                            return 1;
                        }))
                        .then(Commands.m_82127_("god").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            // The fixed-effect subcommands take no value, so each passes "0" as
                            // the value string to fill handleCommand's third parameter; for
                            // example /tenaddex_ouro god becomes handleCommand(p, "god", "0").
                            AinzOuroborosWishHandler.handleCommand(p, "god", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("cleanse").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            AinzOuroborosWishHandler.handleCommand(p, "cleanse", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("day").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            AinzOuroborosWishHandler.handleCommand(p, "day", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("night").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            AinzOuroborosWishHandler.handleCommand(p, "night", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("clear").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            // Despite sharing the name with the ainz clear, this one is routed as
                            // the "clear" key to the wish handler.
                            AinzOuroborosWishHandler.handleCommand(p, "clear", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("rain").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            AinzOuroborosWishHandler.handleCommand(p, "rain", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("thunder").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            AinzOuroborosWishHandler.handleCommand(p, "thunder", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("keepinv_on").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            // Settings come as separate on and off literals, so the handler
                            // receives the desired state in the key itself rather than as a value.
                            AinzOuroborosWishHandler.handleCommand(p, "keepinv_on", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("keepinv_off").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            AinzOuroborosWishHandler.handleCommand(p, "keepinv_off", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("daylight_on").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            AinzOuroborosWishHandler.handleCommand(p, "daylight_on", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("daylight_off").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            AinzOuroborosWishHandler.handleCommand(p, "daylight_off", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("mobspawn_off").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            // Only off variants exist for mob spawning and griefing; there is no
                            // matching on literal in this tree.
                            AinzOuroborosWishHandler.handleCommand(p, "mobspawn_off", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("grief_off").executes(ctx -> {
                            ServerPlayer p = ctx.getSource().m_81375_();
                            AinzOuroborosWishHandler.handleCommand(p, "grief_off", "0");
                            return 1;
                        }))
                        .then(Commands.m_82127_("ep")
                                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0))
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            // doubleArg(0.0) rejects negative amounts at parse
                                            // time, so the value reaching handleCommand is zero or
                                            // more.
                                            double v = DoubleArgumentType.getDouble(ctx, "value");
                                            // The parsed double is turned back into text because
                                            // handleCommand takes strings; Double.toString always
                                            // writes a decimal point, so typing 10 sends "10.0"
                                            // and typing 2.5 sends "2.5".
                                            AinzOuroborosWishHandler.handleCommand(p, "ep", Double.toString(v));
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82127_("spirit")
                                .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0.0))
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            double v = DoubleArgumentType.getDouble(ctx, "value");
                                            // Same path as ep: a non-negative double rendered with
                                            // Double.toString and passed under the "spirit" key.
                                            AinzOuroborosWishHandler.handleCommand(p, "spirit", Double.toString(v));
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82127_("heal")
                                .then(Commands.m_82129_("radius", DoubleArgumentType.doubleArg(1.0))
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            // Radius arguments use a minimum of 1.0 instead of
                                            // 0.0, so /tenaddex_ouro heal 0.5 is refused by the
                                            // parser and heal 7 reaches the handler as "7.0".
                                            double r = DoubleArgumentType.getDouble(ctx, "radius");
                                            AinzOuroborosWishHandler.handleCommand(p, "heal", Double.toString(r));
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82127_("freeze")
                                .then(Commands.m_82129_("radius", DoubleArgumentType.doubleArg(1.0))
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            double r = DoubleArgumentType.getDouble(ctx, "radius");
                                            // freeze, purge and kill below repeat the heal pattern
                                            // exactly and differ only in the key string passed to
                                            // handleCommand.
                                            AinzOuroborosWishHandler.handleCommand(p, "freeze", Double.toString(r));
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82127_("purge")
                                .then(Commands.m_82129_("radius", DoubleArgumentType.doubleArg(1.0))
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            double r = DoubleArgumentType.getDouble(ctx, "radius");
                                            AinzOuroborosWishHandler.handleCommand(p, "purge", Double.toString(r));
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82127_("kill")
                                .then(Commands.m_82129_("radius", DoubleArgumentType.doubleArg(1.0))
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            double r = DoubleArgumentType.getDouble(ctx, "radius");
                                            AinzOuroborosWishHandler.handleCommand(p, "kill", Double.toString(r));
                                            return 1;
                                        })
                                )
                        );

        // /tenaddex_longinus ...
        LiteralArgumentBuilder<CommandSourceStack> longinus =
                Commands.m_82127_("tenaddex_longinus")
                        .requires(src -> src.m_6761_(0))
                        .then(Commands.m_82127_("menu")
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    // The Longinus subcommands form a menu flow: showList presents
                                    // candidates, select records one by UUID, and confirm or
                                    // cancel then act on that choice inside AinzLonginusResetUI.
                                    AinzLonginusResetUI.showList(p);
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("select")
                                .then(Commands.m_82129_("uuid", StringArgumentType.word())
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            // word() accepts the hyphens in a standard UUID string
                                            // such as 123e4567-e89b-12d3-a456-426614174000, so the
                                            // whole UUID arrives as one token.
                                            String u = StringArgumentType.getString(ctx, "uuid");
                                            // UUID.fromString throws IllegalArgumentException for
                                            // a malformed string, so selectTarget is only called
                                            // with a parsed UUID and is never reached when the
                                            // text is not a valid UUID.
                                            AinzLonginusResetUI.selectTarget(p, UUID.fromString(u));
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82127_("confirm")
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    // confirm takes no argument, so it acts on whatever state
                                    // selectTarget left for this player in the UI class.
                                    AinzLonginusResetUI.confirm(p);
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("cancel")
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    AinzLonginusResetUI.cancel(p);
                                    return 1;
                                })
                        );
        // ---- /tenaddex_dns ... (DNS UI hooks) ----
        LiteralArgumentBuilder<CommandSourceStack> dns =
                Commands.m_82127_("tenaddex_dns")
                        .requires(src -> src.m_6761_(0))
                        .then(Commands.m_82127_("open")
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    // Each DNS subcommand is a direct hook into
                                    // AinzDepictionOfNatureSocietyUI; the tree holds no state of
                                    // its own, so navigation state such as what back and menu
                                    // return to lives in that class.
                                    AinzDepictionOfNatureSocietyUI.open(p);
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("back")
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    AinzDepictionOfNatureSocietyUI.back(p);
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("menu")
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    AinzDepictionOfNatureSocietyUI.menu(p);
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("cancel")
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    AinzDepictionOfNatureSocietyUI.cancel(p);
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("pick")
                                .then(Commands.m_82129_("id", StringArgumentType.word())
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            // The picked id is a single word passed through
                                            // unchecked; unknown ids are left to pick to handle.
                                            String id = StringArgumentType.getString(ctx, "id");
                                            AinzDepictionOfNatureSocietyUI.pick(p, id);
                                            return 1;
                                        })
                                )
                        )
                        .then(Commands.m_82127_("enter")
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    // enter takes no argument and presumably acts on the earlier
                                    // pick, but that dependency is kept inside the UI class, not
                                    // enforced by this tree.
                                    AinzDepictionOfNatureSocietyUI.enter(p);
                                    return 1;
                                })
                        );
        // /tenaddex_netherveil ui|status|buy <type>
        LiteralArgumentBuilder<CommandSourceStack> netherveil =
                Commands.m_82127_("tenaddex_netherveil")
                        .requires(src -> src.m_6761_(0))
                        .then(Commands.m_82127_("ui")
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    // ui, status and buy all start with this gate, so none of them
                                    // touches the Netherveil UI or saved data unless the player
                                    // has the skill learned and toggled on.
                                    if (!hasActiveNetherveil(p)) {
                                        // On refusal the red message is sent and 0 is returned,
                                        // which reports zero successful executions to Brigadier.
                                        p.m_5661_(Component.m_237113_("You must have Netherveil Overmind toggled ON.").m_130940_(ChatFormatting.RED), true);
                                        return 0;
                                    }
                                    NetherveilUpgradeUI.open(p);
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("status")
                                .executes(ctx -> {
                                    ServerPlayer p = ctx.getSource().m_81375_();
                                    if (!hasActiveNetherveil(p)) {
                                        p.m_5661_(Component.m_237113_("You must have Netherveil Overmind toggled ON.").m_130940_(ChatFormatting.RED), true);
                                        return 0;
                                    }
                                    // The saved data is looked up from the player's m_20194_()
                                    // result rather than from the player, so every player reads
                                    // the same instance here.
                                    var d = NetherveilSavedData.get(p.m_20194_());
                                    // The status panel is a fixed sequence of seven chat lines
                                    // framed by the box-drawing header and footer, each filled
                                    // from a getter on the saved data.
                                    p.m_213846_(Component.m_237113_("╔══ Netherveil ══╗").m_130940_(ChatFormatting.DARK_PURPLE));
                                    p.m_213846_(Component.m_237113_("Active: " + d.isActive()).m_130940_(ChatFormatting.GRAY));
                                    p.m_213846_(Component.m_237113_("Power: " + d.getPower() + " | Phase: " + d.getPhase()).m_130940_(ChatFormatting.LIGHT_PURPLE));
                                    p.m_213846_(Component.m_237113_("Infected: " + d.infectedSize()).m_130940_(ChatFormatting.GRAY));
                                    p.m_213846_(Component.m_237113_("Genome Points: " + d.getGenomePoints()).m_130940_(ChatFormatting.AQUA));
                                    // The four upgrade levels shown here correspond to the four
                                    // type names buy accepts below.
                                    p.m_213846_(Component.m_237113_("Upgrades: spread=" + d.getUpSpread() + " pulse=" + d.getUpPulse() + " vein=" + d.getUpVein() + " res=" + d.getUpResilience()).m_130940_(ChatFormatting.AQUA));
                                    p.m_213846_(Component.m_237113_("╚═══════════════╝").m_130940_(ChatFormatting.DARK_PURPLE));
                                    return 1;
                                })
                        )
                        .then(Commands.m_82127_("buy")
                                .then(Commands.m_82129_("type", StringArgumentType.word())
                                        .executes(ctx -> {
                                            ServerPlayer p = ctx.getSource().m_81375_();
                                            if (!hasActiveNetherveil(p)) {
                                                p.m_5661_(Component.m_237113_("You must have Netherveil Overmind toggled ON.").m_130940_(ChatFormatting.RED), true);
                                                return 0;
                                            }
                                            // Lowercasing with Locale.ROOT makes "SPREAD" or
                                            // "Spread" match the switch cases and avoids
                                            // locale-specific case rules changing the letter i.
                                            String type = StringArgumentType.getString(ctx, "type").toLowerCase(Locale.ROOT);
                                            var d = NetherveilSavedData.get(p.m_20194_());
                                            // Beyond having the skill active, buy also requires
                                            // the player's m_20148_() value to be registered as a
                                            // controller in the saved data; status has no such
                                            // check.
                                            if (!d.isController(p.m_20148_())) {
                                                p.m_5661_(Component.m_237113_("Not a Netherveil controller.").m_130940_(ChatFormatting.RED), true);
                                                return 0;
                                            }
                                            // The type string is not validated here;
                                            // upgradeCostFor is queried first, and an unknown type
                                            // is detected from the cost it returns.
                                            long cost = d.upgradeCostFor(type);
                                            // Any cost of 999999 or more is treated as the marker
                                            // for an unrecognized type, so the player gets the
                                            // list of valid names and nothing is spent.
                                            if (cost >= 999999L) {
                                                p.m_5661_(Component.m_237113_("Unknown type. Use: spread | pulse | vein | resilience").m_130940_(ChatFormatting.GRAY), true);
                                                return 0;
                                            }
                                            // Points are spent before the upgrade is applied; if
                                            // spendGenomePoints returns false the message shows
                                            // both numbers, for example "Not enough GP. Need 4
                                            // (you have 1)", and no upgrade happens.
                                            if (!d.spendGenomePoints(cost)) {
                                                p.m_5661_(Component.m_237113_("Not enough GP. Need " + cost + " (you have " + d.getGenomePoints() + ")").m_130940_(ChatFormatting.RED), true);
                                                return 0;
                                            }
                                            // Each of the four accepted names maps to its own
                                            // upgrade method on the saved data.
                                            switch (type) {
                                                case "spread"     -> d.upgradeSpread();
                                                case "pulse"      -> d.upgradePulse();
                                                case "vein"       -> d.upgradeVein();
                                                case "resilience" -> d.upgradeResilience();
                                                default -> { return 0; }
                                            }
                                            // The confirmation repeats the lowercased type and the
                                            // cost read before spending, for example "Upgraded
                                            // vein (cost 3 GP)."
                                            p.m_5661_(Component.m_237113_("Upgraded " + type + " (cost " + cost + " GP).").m_130940_(ChatFormatting.GREEN), true);
                                            // Reopening the upgrade UI after a purchase shows the
                                            // player the new levels and remaining points without
                                            // another command.
                                            NetherveilUpgradeUI.open(p);
                                            return 1;
                                        })
                                )
                        );

        // register
        event.getDispatcher().register(dns);

        // Each root uses a distinct name, so the order of these register calls does not change
        // which command a typed name reaches.
        event.getDispatcher().register(summonSingle);
        event.getDispatcher().register(summonAll);
        event.getDispatcher().register(ainz);
        event.getDispatcher().register(ouro);
        event.getDispatcher().register(longinus);
        event.getDispatcher().register(netherveil);

    }

    /**
     * Reports whether the player's NetherveilOvermindSkill instance is toggled on; it returns the
     * toggled state of the first matching learned skill, and false when the skill is not learned
     * or the lookup throws.
     */
    private static boolean hasActiveNetherveil(ServerPlayer p) {
        try {
            // Reads the skill storage fresh on every call, so the answer reflects a toggle made
            // just before the command without any caching here.
            var storage = SkillAPI.getSkillsFrom(p);
            for (var i : storage.getLearnedSkills()) {
                // instanceof also matches subclasses of NetherveilOvermindSkill, and the loop
                // stops at the first match, so any later match is never examined.
                if (i.getSkill() instanceof NetherveilOvermindSkill) {
                    // The toggled flag of that instance is returned as is, so a learned but
                    // untoggled skill yields false just like a missing one.
                    return i.isToggled();
                }
            }
        } catch (Throwable ignored) {}
        // Reached when no learned skill matched or when any Throwable was caught above, so every
        // failure is treated as not active and the caller shows the toggle message.
        return false;
    }

}
