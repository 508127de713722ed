// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.io.PrintStream;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final PrintStream output;

    public CommandSourceStack(MinecraftServer server, PrintStream output) {
        this.server = server;
        this.output = output;
    }

    /**
     * Ignores broadcastToAdmins; Minecraft uses it to notify operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        output.println(message.get().getString());
    }

    public MinecraftServer getServer() {
        return server;
    }
}
