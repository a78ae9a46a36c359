// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.common.util;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerLevel;

public final class FakePlayerFactory {
    private FakePlayerFactory() {}
    public static FakePlayer get(ServerLevel level, GameProfile profile) { return new FakePlayer(level, profile); }
}
