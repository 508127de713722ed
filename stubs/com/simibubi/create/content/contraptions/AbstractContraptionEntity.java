// Stand-in for Create's AbstractContraptionEntity.
package com.simibubi.create.content.contraptions;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class AbstractContraptionEntity extends Entity {
    private final String name;
    private final Contraption contraption;
    private boolean stalled;

    public AbstractContraptionEntity(Level level, BlockPos position, String name, Contraption contraption) {
        super(level, position);
        this.name = name;
        this.contraption = contraption;
    }

    public Contraption getContraption() {
        return contraption;
    }

    public Component getContraptionName() {
        return Component.literal(name);
    }

    public boolean isStalled() {
        return stalled;
    }

    public void setStalled(boolean stalled) {
        this.stalled = stalled;
    }
}
