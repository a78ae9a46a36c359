// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.common.extensions.IForgeMenuType;

/** A menu type; the client builds its side from the data the server wrote on opening. */
public class MenuType<T extends AbstractContainerMenu> implements IForgeMenuType<T> {
    private final IContainerFactory<T> factory;

    public MenuType(IContainerFactory<T> factory) { this.factory = factory; }
    public T create(int id, Inventory inventory) { return create(id, inventory, new FriendlyByteBuf().writeEnum(net.minecraft.world.InteractionHand.MAIN_HAND)); }
    @Override public T create(int id, Inventory inventory, FriendlyByteBuf data) { return factory.create(id, inventory, data); }
}
