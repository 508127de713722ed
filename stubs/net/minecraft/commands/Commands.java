// Stand-in for Minecraft's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;

import java.util.function.Function;

public class Commands {
    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) {
        return new LiteralArgumentBuilder<>(name);
    }

    /**
     * Takes a parser function, not an ArgumentType.
     */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, Function<String, T> type) {
        return new RequiredArgumentBuilder<>(name, type);
    }
}
