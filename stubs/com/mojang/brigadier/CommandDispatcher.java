// Stand-in for Brigadier's CommandDispatcher: registered command trees, run word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<LiteralArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> root) { roots.add(root); }

    public int execute(String input, S source) {
        List<LiteralArgumentBuilder<S>> words = roots;
        LiteralArgumentBuilder<S> node = null;
        for (String word : input.trim().split("\\s+")) {
            // An unknown word throws IllegalArgumentException here; Brigadier throws its checked
            // CommandSyntaxException instead.
            node = words.stream().filter(b -> b.getLiteral().equals(word)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Unknown command word: " + word));
            words = node.getChildren();
        }
        if (node.getCommand() == null) throw new IllegalArgumentException("Incomplete command: " + input);
        return node.getCommand().run(new CommandContext<>(source));
    }
}
