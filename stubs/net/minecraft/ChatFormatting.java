// Stand-in for Minecraft's ChatFormatting.
package net.minecraft;

public enum ChatFormatting {
    AQUA, BLUE, DARK_AQUA, DARK_GRAY, GRAY, GREEN, RED, WHITE
}
