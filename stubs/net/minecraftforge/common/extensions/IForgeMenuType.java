// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.common.extensions;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public interface IForgeMenuType<T> {
    interface IContainerFactory<T extends AbstractContainerMenu> { T create(int id, Inventory inventory, FriendlyByteBuf data); }

    /** A menu type whose client side is built from the data the server wrote on opening. */
    static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory) { return new MenuType<>(factory); }

    T create(int windowId, Inventory playerInv, FriendlyByteBuf extraData);
}
