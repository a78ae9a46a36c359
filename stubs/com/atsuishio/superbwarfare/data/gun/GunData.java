// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.data.gun;

import com.atsuishio.superbwarfare.item.gun.GunItem;
import net.minecraft.world.item.ItemStack;

/** A gun's state, kept in its stack's tag. */
public class GunData {
    private final ItemStack stack;
    public final BooleanValue zooming;
    public final DefaultData default_;

    private GunData(ItemStack stack) {
        this.stack = stack;
        zooming = new BooleanValue("Zooming");
        default_ = new DefaultData(((GunItem) stack.getItem()).getGunType());
    }
    public static GunData from(ItemStack stack) { return new GunData(stack); }
    public DefaultData getDefault() { return default_; }
    public boolean reloading() { return stack.hasTag() && stack.getTag().getBoolean("Reloading"); }
    public void setReloading(boolean b) { stack.getOrCreateTag().putBoolean("Reloading", b); }

    public class BooleanValue {
        private final String key;
        BooleanValue(String key) { this.key = key; }
        public boolean get() { return stack.hasTag() && stack.getTag().getBoolean(key); }
        public void set(boolean b) { stack.getOrCreateTag().putBoolean(key, b); }
    }

    public record DefaultData(GunType gunType) {
        public GunType getGunType() { return gunType; }
    }
}
