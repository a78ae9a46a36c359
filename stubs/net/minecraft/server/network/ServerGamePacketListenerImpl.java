// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;

/** The player's connection: keeps what is sent to the client, and moves the player on teleport. */
public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    public final List<Object> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }
    public void send(Packet<?> packet) { sent.add(packet); }
    public void m_9829_(Packet<?> packet) { send(packet); }
    public void sendPayload(Object message) { sent.add(message); }
    public void teleport(double x, double y, double z, float yaw, float pitch) { player.moveTo(x, y, z, yaw, pitch); }
    public void resetPosition() {}
}
