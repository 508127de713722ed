/*
 * Keeps a bounded server-side log of Create contraption entities arriving, leaving, stalling and
 * recovering, and renders it as chat reports for commands. Join and leave events add or remove
 * entries in a map keyed by entity UUID and append an event to the history. A poll once every
 * twenty ticks compares each tracked entity's stall flag with the last value seen and logs only
 * transitions. The command methods read the map and the history without changing them, and clear
 * empties both.
 */
package com.minovia.contraptionblackbox;

import com.simibubi.create.content.contraptions.AbstractContraptionEntity;
import com.simibubi.create.content.contraptions.Contraption;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

final class BlackboxService {
    /**
     * The poll runs only on ticks whose count is divisible by 20, so at the normal 20 ticks per
     * second a stall change is logged up to about a second late.
     */
    private static final int POLL_INTERVAL_TICKS = 20;
    /**
     * Once the history holds 200 events, record drops the oldest before adding a new one.
     */
    private static final int MAX_HISTORY = 200;

    /**
     * Holds contraptions currently in a server level, with their last observed stall flag; only
     * tick changes that flag after the join.
     */
    private final Map<UUID, TrackedContraption> active = new HashMap<>();
    /**
     * The oldest event is at the head and the newest at the tail; recent walks it from the tail.
     */
    private final Deque<BlackboxEvent> history = new ArrayDeque<>();

    void onJoin(EntityJoinLevelEvent event) {
        // Client levels and entities that are not contraptions are ignored, so only server-side
        // contraptions are tracked.
        if (event.getLevel().isClientSide() || !(event.getEntity() instanceof AbstractContraptionEntity contraption))
            return;

        ContraptionSnapshot snapshot = snapshot(contraption);
        // The stall flag is captured at join, so the first poll logs only a change from this
        // state. A second join with the same UUID replaces the entry.
        active.put(contraption.getUUID(), new TrackedContraption(contraption.getUUID(), event.getLevel().dimension(), contraption.isStalled()));
        // Chunk loads are logged as LOADED and fresh spawns as JOINED; summary counts both as
        // arrivals.
        record(event.getLevel().getServer().getTickCount(), event.loadedFromDisk() ? EventKind.LOADED : EventKind.JOINED, snapshot);
    }

    void onLeave(EntityLeaveLevelEvent event) {
        if (event.getLevel().isClientSide() || !(event.getEntity() instanceof AbstractContraptionEntity contraption))
            return;

        // Removing an id that is not tracked does nothing, but a LEFT event is still recorded.
        active.remove(contraption.getUUID());
        record(event.getLevel().getServer().getTickCount(), EventKind.LEFT, snapshot(contraption));
    }

    // Checks the tracked contraptions periodically and records stall state changes.
    void tick(MinecraftServer server) {
        // For example, tick 40 polls and ticks 41 to 59 return here.
        if (server.getTickCount() % POLL_INTERVAL_TICKS != 0)
            return;

        // Iterating over a copy keeps the loop independent of any change to the live map.
        for (TrackedContraption tracked : List.copyOf(active.values())) {
            ServerLevel level = server.getLevel(tracked.dimension);
            if (level == null)
                continue;

            Entity entity = level.getEntity(tracked.id);
            // An entity that cannot be found is skipped without being removed; its entry stays
            // until a leave event arrives.
            if (!(entity instanceof AbstractContraptionEntity contraption))
                continue;

            boolean stalled = contraption.isStalled();
            if (stalled == tracked.stalled)
                continue;

            // The flag is updated before recording, so each transition is logged once and not
            // again on later polls.
            tracked.stalled = stalled;
            record(server.getTickCount(), stalled ? EventKind.STALLED : EventKind.RECOVERED, snapshot(contraption));
        }
    }

    int help(CommandSourceStack source) {
        source.sendSuccess(() -> prefixed(Component.translatable("command.contraptionblackbox.help")), false);
        return 1;
    }

    int summary(CommandSourceStack source) {
        // This uses the last polled flags, so it can lag the real state by up to one poll
        // interval.
        long currentlyStalled = active.values().stream().filter(tracked -> tracked.stalled).count();
        long arrivals = history.stream().filter(event -> event.kind == EventKind.JOINED || event.kind == EventKind.LOADED).count();
        long departures = count(EventKind.LEFT);
        long stalls = count(EventKind.STALLED);
        long recoveries = count(EventKind.RECOVERED);

        source.sendSuccess(() -> prefixed(Component.translatable("report.contraptionblackbox.header", active.size(), currentlyStalled)), false);
        source.sendSuccess(() -> Component.translatable("report.contraptionblackbox.events", history.size(), MAX_HISTORY, arrivals, departures, stalls, recoveries).withStyle(ChatFormatting.GRAY), false);
        // Returns the number of stored events, but at least 1, so an empty log still counts as a
        // successful run.
        return Math.max(history.size(), 1);
    }

    int recent(CommandSourceStack source, int requested) {
        // The request is clamped to what is stored; for example, a request for 10 with 3 events
        // gives 3.
        int count = Math.min(requested, history.size());
        source.sendSuccess(() -> prefixed(Component.translatable("report.contraptionblackbox.recent_header", count)), false);

        if (history.isEmpty()) {
            source.sendSuccess(() -> Component.translatable("report.contraptionblackbox.none").withStyle(ChatFormatting.GREEN), false);
            return 1;
        }

        // Ages are measured from the current server tick back to each event's recorded tick.
        int currentTick = source.getServer().getTickCount();
        // The descending iterator yields the newest events first.
        Iterator<BlackboxEvent> iterator = history.descendingIterator();
        List<Component> lines = new ArrayList<>(count);
        while (iterator.hasNext() && lines.size() < count) {
            BlackboxEvent event = iterator.next();
            lines.add(Component.translatable("report.contraptionblackbox.entry", formatAge(currentTick - event.tick), event.kind.component(), event.name, event.type, event.blocks, event.dimension, event.position)
                    .withStyle(event.kind.color));
        }
        // Each message is built before sending, and each lambda captures its own line.
        for (Component line : lines) {
            source.sendSuccess(() -> line, false);
        }
        return count;
    }

    void clear() {
        active.clear();
        history.clear();
    }

    private long count(EventKind kind) {
        return history.stream().filter(event -> event.kind == kind).count();
    }

    private void record(int tick, EventKind kind, ContraptionSnapshot snapshot) {
        // Dropping the head before appending keeps the size at or below MAX_HISTORY.
        if (history.size() >= MAX_HISTORY)
            history.removeFirst();
        history.addLast(new BlackboxEvent(tick, kind, snapshot.name, snapshot.type, snapshot.blocks, snapshot.dimension, snapshot.position));
    }

    private static ContraptionSnapshot snapshot(AbstractContraptionEntity entity) {
        Contraption contraption = entity.getContraption();
        String name = entity.getContraptionName().getString();
        // A blank contraption name falls back to the entity's class name.
        if (name.isBlank())
            name = entity.getClass().getSimpleName();
        // Without a contraption, the type falls back to the entity class and the block count is 0.
        String type = contraption == null ? entity.getClass().getSimpleName() : contraption.getClass().getSimpleName();
        int blocks = contraption == null ? 0 : contraption.getBlocks().size();
        BlockPos position = entity.blockPosition();
        // The position is formatted with the root locale, for example "12, 64, -3".
        return new ContraptionSnapshot(name, type, blocks, entity.level().dimension().location().toString(),
            String.format(Locale.ROOT, "%d, %d, %d", position.getX(), position.getY(), position.getZ()));
    }

    private static String formatAge(int ticks) {
        // Negative ages are clamped to 0 before dividing by 20 ticks per second; for example, 30
        // ticks gives "1.5 s".
        return String.format(Locale.ROOT, "%.1f s", Math.max(0, ticks) / 20.0);
    }

    private static MutableComponent prefixed(Component message) {
        // The message is copied before it is styled white, so the component passed in is left
        // unchanged.
        return Component.literal("[Contraption Blackbox] ").withStyle(ChatFormatting.DARK_AQUA).append(message.copy().withStyle(ChatFormatting.WHITE));
    }

    /**
     * Each kind carries a translation suffix and the chat colour used for its lines in recent.
     */
    private enum EventKind {
        JOINED("joined", ChatFormatting.AQUA),
        LOADED("loaded", ChatFormatting.BLUE),
        LEFT("left", ChatFormatting.DARK_GRAY),
        STALLED("stalled", ChatFormatting.RED),
        RECOVERED("recovered", ChatFormatting.GREEN);

        private final String translationKey;
        private final ChatFormatting color;

        EventKind(String translationKey, ChatFormatting color) {
            this.translationKey = translationKey;
            this.color = color;
        }

        Component component() {
            // The suffix completes the key; for example, STALLED gives
            // "event.contraptionblackbox.stalled".
            return Component.translatable("event.contraptionblackbox." + translationKey);
        }
    }

    /**
     * The id and dimension are fixed at join; only the stall flag changes afterwards.
     */
    private static final class TrackedContraption {
        private final UUID id;
        private final ResourceKey<Level> dimension;
        private boolean stalled;

        private TrackedContraption(UUID id, ResourceKey<Level> dimension, boolean stalled) {
            this.id = id;
            this.dimension = dimension;
            this.stalled = stalled;
        }
    }

    private record ContraptionSnapshot(String name, String type, int blocks, String dimension, String position) {
    }

    /**
     * The tick is the server tick count when the event was recorded and is used to compute ages.
     */
    private record BlackboxEvent(int tick, EventKind kind, String name, String type, int blocks, String dimension, String position) {
    }
}
