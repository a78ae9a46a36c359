// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;

public final class NetworkHooks {
    private static int nextContainerId;

    private NetworkHooks() {}
    /** Opens the server side of the menu and writes the extra data the client would read. */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        player.closeContainer();
        nextContainerId = nextContainerId % 100 + 1;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        player.setContainerMenu(provider.createMenu(nextContainerId, player.getInventory(), player));
        player.getConnection().sendPayload(buf);
    }
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return new ClientboundAddEntityPacket(entity); }
}
