/*
 * Builds the Brigadier command tree and registers it under a full name and a short alias, with
 * both routes calling the same service methods.
 */
package com.minovia.contraptionblackbox;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;

final class ContraptionBlackboxCommands {

    private ContraptionBlackboxCommands() {
    }

    static void register(CommandDispatcher<CommandSourceStack> dispatcher, BlackboxService service) {
        dispatcher.register(root("contraptionblackbox", service));
        dispatcher.register(root("cblackbox", service));
    }

    /**
     * The bare root prints help, and recent with no count asks for 10 events. The parser limits an
     * explicit count to 1 through 25, so recent never receives zero or a negative value.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> root(String name, BlackboxService service) {
        return Commands.literal(name)
                .executes(context -> service.help(context.getSource()))
                .then(Commands.literal("summary").executes(context -> service.summary(context.getSource())))
                .then(Commands.literal("recent")
                        .executes(context -> service.recent(context.getSource(), 10))
                        .then(Commands.argument("count", IntegerArgumentType.integer(1, 25))
                                .executes(context -> service.recent(context.getSource(), IntegerArgumentType.getInteger(context, "count")))));
    }
}
