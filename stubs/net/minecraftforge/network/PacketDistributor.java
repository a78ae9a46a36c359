// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Picks the players a client-bound message goes to. */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(p -> List.of(p));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(PacketDistributor::near);
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(e -> near(e).stream().filter(p -> p != e).toList());
    public static final PacketDistributor<Level> DIMENSION_LEVEL = new PacketDistributor<>(l -> new ArrayList<>(((ServerLevel) l).players()));
    /**
     * Reaches no player in this stub; Forge's ALL sends to every connected player.
     */
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(v -> List.of());

    private final Function<T, List<ServerPlayer>> players;

    private PacketDistributor(Function<T, List<ServerPlayer>> players) { this.players = players; }
    private static List<ServerPlayer> near(Entity e) {
        List<ServerPlayer> out = new ArrayList<>();
        if (e instanceof ServerPlayer self) out.add(self);
        // Counts players within 128 blocks as tracking, where Forge asks the server's entity
        // tracker.
        if (e.level() instanceof ServerLevel level)
            for (ServerPlayer p : level.players()) if (p != e && p.distanceToSqr(e) < 64 * 64 * 4) out.add(p);
        return out;
    }
    public PacketTarget with(Supplier<T> target) { return new PacketTarget(players.apply(target.get())); }
    public PacketTarget noArg() { return new PacketTarget(players.apply(null)); }

    public record PacketTarget(List<ServerPlayer> players) {}
}
