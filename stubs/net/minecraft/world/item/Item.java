// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.item;

import java.util.List;
import java.util.function.Consumer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.common.capabilities.ICapabilityProvider;

public class Item {
    private final int maxStackSize, maxDamage;

    public Item(Properties properties) { maxStackSize = properties.stacksTo; maxDamage = properties.durability; }

    public int getMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    public String getDescriptionId() {
        var id = net.minecraft.core.registries.BuiltInRegistries.ITEM.getKey(this);
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath();
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return m_7203_(level, player, hand); }
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) { m_6883_(stack, level, entity, slot, selected); }
    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public void appendHoverText(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) { m_7373_(stack, level, tooltip, flag); }
    public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {}
    public UseAnim getUseAnimation(ItemStack stack) { return m_6164_(stack); }
    public UseAnim m_6164_(ItemStack stack) { return UseAnim.NONE; }
    public int getUseDuration(ItemStack stack) { return m_8105_(stack); }
    public int m_8105_(ItemStack stack) { return 0; }
    public boolean isBarVisible(ItemStack stack) { return m_142522_(stack); }
    public boolean m_142522_(ItemStack stack) { return stack.getDamageValue() > 0; }
    public int getBarWidth(ItemStack stack) { return m_142158_(stack); }
    public int m_142158_(ItemStack stack) { return maxDamage == 0 ? 13 : Math.round(13f - stack.getDamageValue() * 13f / maxDamage); }
    public int getBarColor(ItemStack stack) { return m_142159_(stack); }
    /**
     * Fixed green here; Minecraft shades the bar from green toward red as damage rises.
     */
    public int m_142159_(ItemStack stack) { return 0x00FF00; }
    public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) { return null; }
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}
    /**
     * Any slot passes here; Forge's default allows only the slot the item is naturally worn in.
     */
    public boolean canEquip(ItemStack stack, net.minecraft.world.entity.EquipmentSlot slot, Entity entity) { return true; }

    public static class Properties {
        int stacksTo = 64, durability;

        public Properties stacksTo(int n) { stacksTo = n; return this; }
        public Properties durability(int d) { durability = d; stacksTo = 1; return this; }
        /**
         * Ignored here; in Minecraft it keeps the dropped item from burning.
         */
        public Properties fireResistant() { return this; }
        /**
         * Ignored here; in Minecraft it sets the rarity that colors the name.
         */
        public Properties rarity(Rarity r) { return this; }
    }
}
