// Stand-in for Brigadier's CommandDispatcher, a small replacement.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    /**
     * Throws IllegalArgumentException on a bad word, where Brigadier throws
     * CommandSyntaxException.
     */
    public int execute(String line, S source) {
        Map<String, Object> arguments = new HashMap<>();
        LiteralArgumentBuilder<S> node = root;
        for (String word : line.split(" +"))
            node = node.child(word, arguments);
        return node.run(new CommandContext<>(source, arguments));
    }
}
