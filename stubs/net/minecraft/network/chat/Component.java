// Stand-in for Minecraft's Component.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public interface Component {
    // Filled from the mod's language file.
    Map<String, String> LANGUAGE = new HashMap<>();

    /**
     * Formats at once; Minecraft resolves translations when the text is shown.
     */
    static MutableComponent translatable(String key, Object... args) {
        for (int i = 0; i < args.length; i++)
            if (args[i] instanceof Component component)
                args[i] = component.getString();
        return literal(String.format(LANGUAGE.getOrDefault(key, key), args));
    }

    static MutableComponent literal(String text) {
        return new MutableComponent(text);
    }

    String getString();

    default MutableComponent copy() {
        return literal(getString());
    }
}
