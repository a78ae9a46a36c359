// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.item.gun;

import com.atsuishio.superbwarfare.data.gun.GunType;
import net.minecraft.world.item.Item;

public class GunItem extends Item {
    private final GunType type;

    public GunItem(GunType type) { super(new Item.Properties().stacksTo(1)); this.type = type; }
    public GunType getGunType() { return type; }
}
