// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.Item;

/**
 * Each registry starts empty, without the game's vanilla entries, so vanilla ids find nothing
 * until registered.
 */
public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<Item> f_257033_ = ITEM;
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<EntityType<?>> f_256780_ = ENTITY_TYPE;
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();
    public static final Registry<MenuType<?>> MENU = new Registry<>();

    private BuiltInRegistries() {}
}
