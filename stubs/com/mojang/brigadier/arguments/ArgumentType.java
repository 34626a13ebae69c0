// Stand-in for Mojang's Brigadier (not served here): parses one token (or the rest of the input if greedy).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
    T parse(String token) throws CommandSyntaxException;

    default boolean greedy() {
        return false;
    }
}
