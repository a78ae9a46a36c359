// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class NetworkHooks {
    private static int nextContainerId;

    private NetworkHooks() {}
    /**
     * Opens the server side of the menu and writes the extra data the client reads; on an
     * integrated client that this player plays, the client builds its side from it and opens its screen.
     */
    public static void openScreen(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (player.f_36096_ != player.f_36095_) player.closeContainer();
        nextContainerId = nextContainerId % 100 + 1;
        FriendlyByteBuf buf = new FriendlyByteBuf();
        extraData.accept(buf);
        AbstractContainerMenu menu = provider.createMenu(nextContainerId, player.getInventory(), player);
        player.setContainerMenu(menu);
        player.getConnection().sendPayload(buf);
        LocalPlayer local = Minecraft.getInstance().getPlayer();
        if (local != null && local.getUUID().equals(player.getUUID())) open(menu.getType(), local, buf, provider.getDisplayName());
    }
    private static <T extends AbstractContainerMenu> void open(MenuType<T> type, LocalPlayer local, FriendlyByteBuf buf, Component title) {
        MenuScreens.open(type, type.create(nextContainerId, local.getInventory(), buf), title);
    }
    public static Packet<ClientGamePacketListener> getEntitySpawningPacket(Entity entity) { return new ClientboundAddEntityPacket(entity); }
}
