// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

/** The screen each menu type opens on the client. */
public final class MenuScreens {
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> { U create(T menu, Inventory inventory, Component title); }

    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    private MenuScreens() {}
    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> screen) { SCREENS.put(type, screen); }

    /** Opens the client's side of a menu the server opened, as the host does on the opening packet. */
    @SuppressWarnings("unchecked")
    public static <T extends AbstractContainerMenu> void open(MenuType<T> type, T menu, Component title) {
        ScreenConstructor<T, ?> screen = (ScreenConstructor<T, ?>) SCREENS.get(type);
        if (screen == null) return;
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.getPlayer().setContainerMenu(menu);
        minecraft.setScreen(screen.create(menu, minecraft.getPlayer().getInventory(), title));
    }
}
