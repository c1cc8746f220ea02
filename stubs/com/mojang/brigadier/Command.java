// Stand-in for Brigadier's Command: the code a command word runs.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;

public interface Command<S> {
    int run(CommandContext<S> c);
}
