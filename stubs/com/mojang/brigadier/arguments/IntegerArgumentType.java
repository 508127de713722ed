// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

import java.util.function.Function;

public final class IntegerArgumentType {
    public static Function<String, Integer> integer(int min, int max) {
        return word -> {
            // Refuses words over nine digits even inside the range; Brigadier parses them.
            Integer value = word.matches("-?\\d{1,9}") ? Integer.valueOf(word) : null;
            if (value == null || value < min || value > max)
                throw new IllegalArgumentException("Expected a whole number from " + min + " to " + max + ", found: " + word);
            return value;
        };
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return (Integer) context.arguments().get(name);
    }
}
