// Stand-in for brigadier's Command: the code a command node runs.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

@FunctionalInterface
public interface Command<S> {
    /** The result counts as the command's success value (1 for plain success). */
    int run(CommandContext<S> context) throws CommandSyntaxException;
}
