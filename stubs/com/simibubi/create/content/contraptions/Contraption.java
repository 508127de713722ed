// Stand-in for Create's Contraption.
package com.simibubi.create.content.contraptions;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

public class Contraption {
    private final Map<BlockPos, String> blocks = new HashMap<>();

    public Contraption(int blockCount) {
        for (int y = 0; y < blockCount; y++)
            blocks.put(new BlockPos(0, y, 0), "block");
    }

    public Map<BlockPos, String> getBlocks() {
        return blocks;
    }
}
