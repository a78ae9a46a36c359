// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.api;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import com.tacz.guns.client.resource.GunDisplayInstance;
import com.tacz.guns.resource.index.CommonGunIndex;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/** TaCZ's gun packs: the gun index and the client's gun display by gun id, which the host's gun packs fill. */
public final class TimelessAPI {
    public static final Map<ResourceLocation, CommonGunIndex> GUNS = new HashMap<>();
    public static final Map<ResourceLocation, GunDisplayInstance> DISPLAYS = new HashMap<>();

    private TimelessAPI() {}
    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation id) { return Optional.ofNullable(GUNS.get(id)); }
    public static Optional<GunDisplayInstance> getGunDisplay(ItemStack stack) {
        return stack.getItem() instanceof com.tacz.guns.api.item.IGun gun ? Optional.ofNullable(DISPLAYS.get(gun.getGunId(stack))) : Optional.empty();
    }
}
