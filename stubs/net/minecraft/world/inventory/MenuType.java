// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public interface MenuSupplier<T extends AbstractContainerMenu> { T create(int id, net.minecraft.world.entity.player.Inventory inventory); }
    private final MenuSupplier<T> factory;

    public MenuType(MenuSupplier<T> factory) { this.factory = factory; }
    public T create(int id, net.minecraft.world.entity.player.Inventory inventory) { return factory.create(id, inventory); }
}
