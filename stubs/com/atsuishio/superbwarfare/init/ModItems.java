// Stand-in for Superb Warfare's item registration: the few guns this mod's shields meet
// and the ammunition boxes a resupply carries.
package com.atsuishio.superbwarfare.init;

import com.atsuishio.superbwarfare.data.gun.GunType;
import com.atsuishio.superbwarfare.item.gun.GunItem;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraft.resources.ResourceLocation;

public final class ModItems {
    private ModItems() {}

    /** Registers the guns, as the real mod does while loading; once is enough. */
    public static void register() {
        if (BuiltInRegistries.ITEM.containsKey(new ResourceLocation("superbwarfare", "mp_443"))) return;
        BuiltInRegistries.ITEM.register(new ResourceLocation("superbwarfare", "mp_443"), new GunItem(GunType.HANDGUN));
        BuiltInRegistries.ITEM.register(new ResourceLocation("superbwarfare", "mp_5"), new GunItem(GunType.SMG));
        BuiltInRegistries.ITEM.register(new ResourceLocation("superbwarfare", "ak_12"), new GunItem(GunType.RIFLE));
        for (String box : new String[] {"handgun_ammo_box", "rifle_ammo_box", "shotgun_ammo_box", "sniper_ammo_box"})
            BuiltInRegistries.ITEM.register(new ResourceLocation("superbwarfare", box), new Item(new Item.Properties()));
    }
}
