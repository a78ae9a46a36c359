// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;

public record ClientboundAddEntityPacket(int id, java.util.UUID uuid) implements Packet<ClientGamePacketListener> {
    public ClientboundAddEntityPacket(Entity e) { this(e.getId(), e.getUUID()); }
}
