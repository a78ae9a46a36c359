// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends AbstractClientPlayer {
    private Entity vehicle;

    public LocalPlayer(ClientLevel level, GameProfile profile) { super(level, profile); }
    @Override public boolean isLocalPlayer() { return true; }

    /** What the connection keeps in step with the player's server side: where it is, what it holds and what it rides. */
    public void mirror(Player host) {
        setPos(host.getX(), host.getY(), host.getZ());
        setYRot(host.getYRot());
        setXRot(host.getXRot());
        setShiftKeyDown(host.isShiftKeyDown());
        for (int i = 0; i < getInventory().items.size(); i++) getInventory().items.set(i, host.getInventory().items.get(i));
        getInventory().select(host.getInventory().selected);
        for (EquipmentSlot slot : EquipmentSlot.values()) if (slot != EquipmentSlot.MAINHAND) setItemSlot(slot, host.getItemBySlot(slot));
        vehicle = host.getVehicle();
    }
    /** Closes the client side and sends the close to the server, whose close runs the menu's removed. */
    @Override public void closeContainer() {
        Player host = net.minecraft.client.Minecraft.getInstance().hostPlayer();
        if (host != null) host.closeContainer();
        super.closeContainer();
    }
    @Override public Entity getVehicle() { return vehicle; }
    @Override public boolean isPassenger() { return vehicle != null; }
}
