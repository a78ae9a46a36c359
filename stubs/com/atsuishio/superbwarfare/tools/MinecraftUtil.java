// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.tools;

import net.minecraft.server.level.ServerPlayer;

public final class MinecraftUtil {
    private MinecraftUtil() {}
    public static void sendPacket(ServerPlayer player, Object message) { player.getConnection().sendPayload(message); }
}
