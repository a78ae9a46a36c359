// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.server.level;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.world.level.ChunkPos;

/** Keeps the region tickets that hold chunks loaded. */
public class ServerChunkCache {
    public final Set<String> tickets = new HashSet<>();

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.add(type + "@" + pos + "/" + distance + "/" + value); }
    public <T> void m_8387_(TicketType<T> type, ChunkPos pos, int distance, T value) { addRegionTicket(type, pos, distance, value); }
    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) { tickets.remove(type + "@" + pos + "/" + distance + "/" + value); }
    public <T> void m_8438_(TicketType<T> type, ChunkPos pos, int distance, T value) { removeRegionTicket(type, pos, distance, value); }
}
