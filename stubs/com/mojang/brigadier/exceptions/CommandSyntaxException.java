// Stand-in for Mojang's Brigadier (not served here): bad command input, with the message to show.
package com.mojang.brigadier.exceptions;

@SuppressWarnings("serial")
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
