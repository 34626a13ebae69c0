// Stand-in for the Tensura mod: registers its effects and resistance skills, and its /tensura reset|ep|souls command.
package com.github.manasmods.tensura;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("tensura")
@Mod.EventBusSubscriber(modid = "tensura")
public class Tensura {
    public Tensura() {
        IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
        TensuraMobEffects.EFFECTS.register(bus);
        ResistanceSkills.SKILLS.register(bus);
    }

    private static ServerPlayer player(CommandContext<CommandSourceStack> ctx) throws CommandSyntaxException {
        ServerPlayer p = ctx.getSource().getServer().m_6846_().getPlayerByName(StringArgumentType.getString(ctx, "player"));
        if (p == null) throw new CommandSyntaxException("No player was found");
        return p;
    }

    private static int done(CommandContext<CommandSourceStack> ctx, String what) {
        ctx.getSource().m_81354_(Component.m_237113_(what), true);
        return 1;
    }

    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        event.getDispatcher().register(Commands.m_82127_("tensura")
                .then(Commands.m_82127_("reset").requires(s -> s.m_6761_(2))
                        .then(Commands.m_82129_("player", StringArgumentType.word()).executes(ctx -> {
                            ServerPlayer p = player(ctx);
                            SkillAPI.getSkillsFrom(p).getLearnedSkills().clear();
                            TensuraEPCapability.reset(p);
                            TensuraPlayerCapability.reset(p);
                            return done(ctx, "Reset " + p.m_7755_().getString());
                        })))
                .then(Commands.m_82127_("ep").then(Commands.m_82129_("player", StringArgumentType.word())
                        .then(Commands.m_82129_("value", DoubleArgumentType.doubleArg(0)).executes(ctx -> {
                            ServerPlayer p = player(ctx);
                            double v = DoubleArgumentType.getDouble(ctx, "value");
                            TensuraEPCapability.setLivingEP(p, v);
                            TensuraEPCapability.setCurrentLivingEP(p, v);
                            return done(ctx, "Set EP of " + p.m_7755_().getString() + " to " + v);
                        }))))
                .then(Commands.m_82127_("souls").then(Commands.m_82129_("player", StringArgumentType.word())
                        .then(Commands.m_82129_("value", IntegerArgumentType.integer(0)).executes(ctx -> {
                            ServerPlayer p = player(ctx);
                            int v = IntegerArgumentType.getInteger(ctx, "value");
                            TensuraPlayerCapability.getFrom(p).ifPresent(c -> c.setSoulPoints(v));
                            return done(ctx, "Set souls of " + p.m_7755_().getString() + " to " + v);
                        })))));
    }
}
