// Stand-in for Brigadier's RequiredArgumentBuilder.
package com.mojang.brigadier.builder;

import java.util.Map;
import java.util.function.Function;

public class RequiredArgumentBuilder<S, T> extends LiteralArgumentBuilder<S> {
    private final Function<String, T> type;

    public RequiredArgumentBuilder(String name, Function<String, T> type) {
        super(name);
        this.type = type;
    }

    @Override
    boolean accepts(String word, Map<String, Object> arguments) {
        // Throws at once; Brigadier tries sibling nodes instead.
        arguments.put(name, type.apply(word));
        return true;
    }
}
