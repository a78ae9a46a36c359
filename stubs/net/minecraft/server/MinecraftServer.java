// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

/** Holds the levels and the player list; tick() advances every level once. */
public class MinecraftServer {
    private final RegistryAccess registries = new RegistryAccess();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);

    public RegistryAccess registryAccess() { return registries; }
    public ServerLevel overworld() { return levels.computeIfAbsent(Level.OVERWORLD, k -> new ServerLevel(this, k)); }
    public ServerLevel m_129783_() { return overworld(); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.computeIfAbsent(key, k -> new ServerLevel(this, k)); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    public void tick() { for (ServerLevel level : levels.values().toArray(new ServerLevel[0])) level.tick(); }
}
