// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft;

public enum ChatFormatting { BLACK, GRAY, DARK_GRAY, WHITE, RED, GREEN, YELLOW, GOLD, AQUA }
