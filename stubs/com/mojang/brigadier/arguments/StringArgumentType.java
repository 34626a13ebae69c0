// Stand-in for Mojang's Brigadier (not served here): a single unquoted word or the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Brigadier also has a quotable string() argument, which this stub lacks; only word and greedy
 * forms exist here.
 */
public record StringArgumentType(boolean greedy) implements ArgumentType<String> {
    public static StringArgumentType word() {
        return new StringArgumentType(false);
    }

    public static StringArgumentType greedyString() {
        return new StringArgumentType(true);
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    @Override
    public String parse(String token) throws CommandSyntaxException {
        if (!greedy && !token.matches("[0-9A-Za-z_\\-.+]*"))
            throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data");
        return token;
    }
}
