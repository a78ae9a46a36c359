// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.network.simple;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * A channel that encodes every message through its registered encoder and decodes it again
 * before the handler sees it. Client-bound messages are handled at once with no sender and kept
 * per receiving player in {@link #sent}; serverbound messages arrive through {@link #receive}.
 */
public class SimpleChannel {
    private record Entry<M>(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                            BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {}

    private final Map<Class<?>, Entry<?>> byType = new HashMap<>();
    private final Map<Integer, Entry<?>> byId = new HashMap<>();
    public final Map<ServerPlayer, List<Object>> sent = new HashMap<>();
    public final List<Object> sentToServer = new ArrayList<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler, Optional<NetworkDirection> direction) {
        if (byId.containsKey(id) || byType.containsKey(type)) throw new IllegalStateException("Duplicate message " + id + " " + type);
        Entry<M> e = new Entry<>(id, type, encoder, decoder, handler, direction);
        byId.put(id, e);
        byType.put(type, e);
    }

    @SuppressWarnings("unchecked")
    private <M> M roundTrip(Entry<M> e, Object message) {
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeByte(e.id);
        e.encoder.accept((M) message, buf);
        Entry<M> read = (Entry<M>) byId.get((int) buf.readByte());
        M decoded = read.decoder.apply(buf);
        if (buf.readableBytes() != 0) throw new IllegalStateException("Message " + e.type.getSimpleName() + " left " + buf.readableBytes() + " bytes unread");
        return decoded;
    }
    @SuppressWarnings("unchecked")
    private <M> Entry<M> entry(Object message, NetworkDirection direction) {
        Entry<M> e = (Entry<M>) byType.get(message.getClass());
        if (e == null) throw new IllegalArgumentException("Unregistered message " + message.getClass());
        if (e.direction.isPresent() && e.direction.get() != direction) throw new IllegalStateException(message.getClass().getSimpleName() + " may not travel " + direction);
        return e;
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        Entry<M> e = entry(message, NetworkDirection.PLAY_TO_CLIENT);
        for (ServerPlayer p : target.players()) {
            M decoded = roundTrip(e, message);
            sent.computeIfAbsent(p, k -> new ArrayList<>()).add(decoded);
            NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_CLIENT, null);
            e.handler.accept(decoded, () -> context);
        }
    }
    /** Hands the message to the integrated server, as sent by the server player the local player stands for. */
    public <M> void sendToServer(M message) {
        entry(message, NetworkDirection.PLAY_TO_SERVER);
        sentToServer.add(message);
        ServerPlayer sender = net.minecraft.client.Minecraft.getInstance().hostPlayer();
        if (sender != null) receive(message, sender);
    }
    /** Hands a serverbound message from a player's client to its handler, as the connection does. */
    public <M> void receive(M message, ServerPlayer sender) {
        Entry<M> e = entry(message, NetworkDirection.PLAY_TO_SERVER);
        M decoded = roundTrip(e, message);
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkDirection.PLAY_TO_SERVER, sender);
        e.handler.accept(decoded, () -> context);
    }
    public <M> List<M> sentTo(ServerPlayer player, Class<M> type) {
        return sent.getOrDefault(player, List.of()).stream().filter(type::isInstance).map(type::cast).toList();
    }
}
