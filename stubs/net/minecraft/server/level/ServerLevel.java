// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.entity.EntityLeaveLevelEvent;

public class ServerLevel extends Level {
    private final Map<UUID, Entity> entities = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(server, dimension);
    }

    public Entity getEntity(UUID id) {
        return entities.get(id);
    }

    /**
     * The caller chooses loadedFromDisk here; in Minecraft it follows from whether the entity came
     * from saved chunk data.
     */
    public void addEntity(Entity entity, boolean loadedFromDisk) {
        entities.put(entity.getUUID(), entity);
        NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, loadedFromDisk));
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getUUID());
        NeoForge.EVENT_BUS.post(new EntityLeaveLevelEvent(entity, this));
    }
}
