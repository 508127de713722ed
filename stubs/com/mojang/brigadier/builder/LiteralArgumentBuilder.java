// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

public class LiteralArgumentBuilder<S> {
    final String name;
    private final List<LiteralArgumentBuilder<S>> children = new ArrayList<>();
    private ToIntFunction<CommandContext<S>> command;

    public LiteralArgumentBuilder(String name) {
        this.name = name;
    }

    public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public LiteralArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) {
        this.command = command;
        return this;
    }

    public int run(CommandContext<S> context) {
        if (command == null)
            throw new IllegalArgumentException("Incomplete command after: " + name);
        return command.applyAsInt(context);
    }

    /**
     * Takes the first child that accepts, in registration order, so an earlier argument sibling
     * swallows any word; Brigadier prefers a matching literal.
     */
    public LiteralArgumentBuilder<S> child(String word, Map<String, Object> arguments) {
        for (LiteralArgumentBuilder<S> child : children)
            if (child.accepts(word, arguments))
                return child;
        throw new IllegalArgumentException("Unknown or misplaced word: " + word);
    }

    boolean accepts(String word, Map<String, Object> arguments) {
        return name.equals(word);
    }
}
