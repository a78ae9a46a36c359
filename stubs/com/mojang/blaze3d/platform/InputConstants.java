// Stand-in for the host class of the same name: only what this mod calls.
package com.mojang.blaze3d.platform;

public final class InputConstants {
    public static final int KEY_B = 66, KEY_K = 75, KEY_V = 86;

    private InputConstants() {}
}
