// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null);
    public static final ItemStack f_41583_ = EMPTY;

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this.item = item; this.count = item == null ? 0 : count; }
    public ItemStack(net.minecraftforge.registries.RegistryObject<? extends Item> item) { this(item.get()); }

    public static ItemStack of(CompoundTag tag) {
        Item item = BuiltInRegistries.ITEM.get(new ResourceLocation(tag.getString("id")));
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, tag.getInt("Count"));
        if (tag.contains("tag")) stack.tag = tag.getCompound("tag").copy();
        return stack;
    }
    public CompoundTag save(CompoundTag out) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
        out.putString("id", id == null ? "minecraft:air" : id.toString());
        // Written as an int here; Minecraft writes Count as a byte.
        out.putInt("Count", count);
        if (tag != null) out.put("tag", tag.copy());
        return out;
    }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public Item m_41720_() { return getItem(); }
    public net.minecraft.world.InteractionResultHolder<ItemStack> use(net.minecraft.world.level.Level level, net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) { return getItem().use(level, player, hand); }
    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public boolean m_41619_() { return isEmpty(); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int c) { if (this != EMPTY) count = c; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { setCount(count - n); }
    public void m_41774_(int n) { shrink(n); }
    public int getMaxStackSize() { return getItem().getMaxStackSize(); }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(getItem());
        return id != null && tag.members().contains(id);
    }
    public boolean m_204117_(TagKey<Item> tag) { return is(tag); }

    public boolean hasTag() { return tag != null; }
    public CompoundTag getTag() { return tag; }
    public CompoundTag m_41783_() { return tag; }
    public void setTag(CompoundTag t) { tag = t; }
    public CompoundTag getOrCreateTag() { if (tag == null) tag = new CompoundTag(); return tag; }
    public CompoundTag m_41784_() { return getOrCreateTag(); }
    public ItemStack copy() {
        if (isEmpty()) return EMPTY;
        ItemStack s = new ItemStack(item, count);
        if (tag != null) s.tag = tag.copy();
        return s;
    }
    public ItemStack m_41777_() { return copy(); }
    public ItemStack copyWithCount(int c) { ItemStack s = copy(); s.setCount(c); return s; }
    public ItemStack split(int n) {
        int taken = Math.min(n, count);
        ItemStack s = copyWithCount(taken);
        shrink(taken);
        return s;
    }
    public ItemStack m_255036_(int n) { return copyWithCount(n); }
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) { return a.getItem() == b.getItem() && java.util.Objects.equals(a.tag, b.tag); }
    public static boolean matches(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && isSameItemSameTags(a, b); }
    /**
     * Always the item's name here; Minecraft shows a custom name from the display tag first.
     */
    public Component getHoverName() { return getItem().getName(this); }
    /**
     * Ignores the Unbreakable tag, which in Minecraft makes an item undamageable.
     */
    public boolean isDamageableItem() { return getItem().getMaxDamage() > 0; }
    public int getDamageValue() { return tag == null ? 0 : tag.getInt("Damage"); }
    /**
     * Negative values are stored as given here; Minecraft clamps them to zero.
     */
    public void setDamageValue(int d) { getOrCreateTag().putInt("Damage", d); }
    public int getMaxDamage() { return getItem().getMaxDamage(); }
    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) { if (!isEmpty()) item.inventoryTick(this, level, entity, slot, selected); }
    @Override public String toString() { return getCount() + " " + BuiltInRegistries.ITEM.getKey(getItem()); }
}
