// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    public ServerGamePacketListenerImpl f_8906_;
    private GameType gameType = GameType.SURVIVAL;

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, BlockPos.ZERO, 0f, profile);
        f_8924_ = server;
        f_8906_ = new ServerGamePacketListenerImpl(this);
    }

    public MinecraftServer getServer() { return f_8924_; }
    public ServerGamePacketListenerImpl getConnection() { return f_8906_; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public ServerLevel m_284548_() { return serverLevel(); }
    /**
     * Always returns true and sends nothing to the client, unlike the host, which returns false
     * when the mode is already set.
     */
    public boolean setGameMode(GameType type) {
        gameType = type;
        getAbilities().instabuild = getAbilities().f_35934_ = type == GameType.CREATIVE;
        getAbilities().invulnerable = type == GameType.CREATIVE || type == GameType.SPECTATOR;
        return true;
    }
    public boolean m_143403_(GameType type) { return setGameMode(type); }
    public GameType getGameMode() { return gameType; }
    @Override public boolean m_5833_() { return gameType == GameType.SPECTATOR; }
    /** The server's close: the open menu's removed puts back what the cursor carries. */
    @Override public void closeContainer() { f_36096_.removed(this); super.closeContainer(); }
}
