/*
 * Mod entry point that creates one BlackboxService and routes NeoForge command registration,
 * entity join and leave, post-tick and server-stopped events to it. All handlers share this single
 * instance, so the commands report what the event handlers recorded.
 */
package com.minovia.contraptionblackbox;

import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod(ContraptionBlackbox.MOD_ID)
public final class ContraptionBlackbox {
    public static final String MOD_ID = "contraptionblackbox";

    /**
     * This one instance is shared by the commands and all event handlers.
     */
    private final BlackboxService blackbox = new BlackboxService();

    public ContraptionBlackbox() {
        NeoForge.EVENT_BUS.addListener(this::registerCommands);
        NeoForge.EVENT_BUS.addListener(this::onEntityJoin);
        NeoForge.EVENT_BUS.addListener(this::onEntityLeave);
        NeoForge.EVENT_BUS.addListener(this::onServerTick);
        NeoForge.EVENT_BUS.addListener(this::onServerStopped);
    }

    private void registerCommands(RegisterCommandsEvent event) {
        ContraptionBlackboxCommands.register(event.getDispatcher(), blackbox);
    }

    private void onEntityJoin(EntityJoinLevelEvent event) {
        blackbox.onJoin(event);
    }

    private void onEntityLeave(EntityLeaveLevelEvent event) {
        blackbox.onLeave(event);
    }

    /**
     * The poll runs in the post phase of every server tick; the service itself skips the ticks
     * between polls.
     */
    private void onServerTick(ServerTickEvent.Post event) {
        blackbox.tick(event.getServer());
    }

    private void onServerStopped(ServerStoppedEvent event) {
        // Clearing on stop means the next server started in the same process begins with an empty
        // log and no tracked contraptions.
        blackbox.clear();
    }
}
