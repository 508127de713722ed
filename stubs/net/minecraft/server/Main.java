// Stand-in for the game's server console, which loads one mod (lines in README.md).
package net.minecraft.server;

import com.google.gson.Gson;
import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;

public final class Main {
    public static void main(String[] args) throws Exception {
        // Takes the mod class name as its first argument, which Minecraft's own server entry point
        // does not; that one reads launch options and starts a dedicated server.
        loadMod(Class.forName(args[0]));
        run(new Scanner(System.in));
    }

    public static void loadMod(Class<?> mod) throws Exception {
        String id = mod.getAnnotation(Mod.class).value();
        try (Reader language = new InputStreamReader(mod.getResourceAsStream("/assets/" + id + "/lang/en_us.json"), StandardCharsets.UTF_8)) {
            Component.LANGUAGE.putAll(new Gson().fromJson(language, Map.class));
        }
        mod.getConstructor().newInstance();
    }

    public static void run(Scanner input) {
        MinecraftServer server = new MinecraftServer();
        Map<String, AbstractContraptionEntity> contraptions = new HashMap<>();
        while (input.hasNextLine()) {
            String line = input.nextLine().trim();
            String[] words = line.split(" +");
            try {
                switch (words[0]) {
                    case "spawn", "load" -> {
                        ServerLevel level = server.getLevel(new ResourceKey<>(words.length > 6 ? words[6] : "minecraft:overworld"));
                        AbstractContraptionEntity entity = new AbstractContraptionEntity(level, new BlockPos(Integer.parseInt(words[3]), Integer.parseInt(words[4]), Integer.parseInt(words[5])), words[1], new Contraption(Integer.parseInt(words[2])));
                        contraptions.put(words[1], entity);
                        level.addEntity(entity, words[0].equals("load"));
                    }
                    case "stall", "unstall", "remove" -> {
                        AbstractContraptionEntity entity = contraptions.get(words[1]);
                        if (entity == null)
                            throw new IllegalArgumentException("No contraption named " + words[1]);
                        if (words[0].equals("remove"))
                            ((ServerLevel) entity.level()).removeEntity(contraptions.remove(words[1]));
                        else
                            entity.setStalled(words[0].equals("stall"));
                    }
                    case "tick" -> {
                        for (int ticks = words.length > 1 ? Integer.parseInt(words[1]) : 1; ticks > 0; ticks--)
                            server.tick();
                    }
                    case "stop" -> {
                        NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
                        // Stop keeps the process running and builds a fresh server, which posts
                        // RegisterCommandsEvent again; Minecraft's server exits on stop.
                        server = new MinecraftServer();
                        contraptions.clear();
                    }
                    default -> server.getDispatcher().execute(line.startsWith("/") ? line.substring(1) : line, new CommandSourceStack(server, System.out));
                }
            } catch (ArrayIndexOutOfBoundsException missing) {
                System.out.println("Too few words in: " + line);
            } catch (NumberFormatException notANumber) {
                System.out.println("Not a whole number: " + notANumber.getMessage());
            } catch (IllegalArgumentException refused) {
                System.out.println(refused.getMessage());
            }
        }
    }
}
