// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record ClientboundSetEntityMotionPacket(int id, Vec3 motion) implements Packet<ClientGamePacketListener> {
    public ClientboundSetEntityMotionPacket(Entity e) { this(e.getId(), e.getDeltaMovement()); }
}
