// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    public final List<String> particles = new ArrayList<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false, server.registryAccess());
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public ServerChunkCache m_7726_() { return chunkSource; }
    public Iterable<Entity> m_8583_() { return getAllEntities(); }
    @SuppressWarnings("unchecked")
    @Override public List<ServerPlayer> players() { return (List<ServerPlayer>) super.players(); }
    public Entity getEntity(UUID id) {
        for (Entity e : entities) if (e.getUUID().equals(id)) return e;
        return null;
    }
    public Entity m_8791_(UUID id) { return getEntity(id); }
    /**
     * Forces nothing and always returns true, unlike the host, which forces or releases the chunk
     * and returns whether that changed.
     */
    public boolean setChunkForced(int x, int z, boolean forced) { return true; }
    public boolean m_8602_(int x, int z, boolean forced) { return setChunkForced(x, z, forced); }
    /**
     * Only records the type and count and returns count, whereas the host sends particles to
     * nearby players and returns how many it reached.
     */
    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(type + "x" + count);
        return count;
    }
    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return sendParticles(type, x, y, z, count, dx, dy, dz, speed);
    }

    /** One game tick: level tick events around ticking every entity in join order. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.START, this));
        gameTime++;
        for (Entity e : new ArrayList<>(entities)) if (!e.isRemoved() && !e.isPassenger()) {
            e.tick();
            for (Entity p : new ArrayList<>(e.getPassengers())) p.tick();
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.LevelTickEvent(TickEvent.Phase.END, this));
    }
}
