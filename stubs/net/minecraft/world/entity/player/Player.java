// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.stats.Stat;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    private final Abilities abilities = new Abilities();
    public final InventoryMenu f_36095_;
    public AbstractContainerMenu f_36096_;
    public Component lastMessage;
    private final java.util.Map<Stat<?>, Integer> stats = new java.util.HashMap<>();

    protected Player(Level level, BlockPos pos, float yaw, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
        f_19820_ = profile.id();
        f_36095_ = new InventoryMenu(inventory);
        f_36096_ = f_36095_;
        moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, yaw, 0f);
    }

    public GameProfile getGameProfile() { return profile; }
    public Inventory getInventory() { return inventory; }
    public Inventory m_150109_() { return inventory; }
    public ItemCooldowns getCooldowns() { return cooldowns; }
    public ItemCooldowns m_36335_() { return cooldowns; }
    public Abilities getAbilities() { return abilities; }
    public Abilities m_150110_() { return abilities; }
    public AbstractContainerMenu getContainerMenu() { return f_36096_; }
    public void setContainerMenu(AbstractContainerMenu m) { f_36096_ = m; }
    public InventoryMenu getInventoryMenu() { return f_36095_; }
    public void closeContainer() { f_36096_ = f_36095_; }
    /** The operator level the server grants this player; 0 for a plain player. */
    public int permissionLevel;
    public boolean hasPermissions(int level) { return permissionLevel >= level; }
    public boolean isCreative() { return m_7500_(); }
    public boolean m_7500_() { return abilities.instabuild; }
    public double getEntityReach() { return isCreative() ? 5.0 : 4.5; }
    public void displayClientMessage(Component message, boolean actionBar) { lastMessage = message; }
    public void m_5661_(Component message, boolean actionBar) { displayClientMessage(message, actionBar); }
    public void awardStat(Stat<?> stat) { stats.merge(stat, 1, Integer::sum); }
    public void m_36246_(Stat<?> stat) { awardStat(stat); }
    public int stat(Stat<?> stat) { return stats.getOrDefault(stat, 0); }

    @Override public ItemStack m_6844_(EquipmentSlot slot) {
        return slot == EquipmentSlot.MAINHAND ? inventory.getSelected() : super.m_6844_(slot);
    }
    @Override public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) inventory.setItem(inventory.f_35977_, stack);
        else super.m_8061_(slot, stack);
    }

    /** Posts the player tick events around the living tick, as the host does. */
    @Override public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        cooldowns.tick();
        for (int i = 0; i < inventory.items.size(); i++) {
            ItemStack s = inventory.items.get(i);
            if (!s.isEmpty()) s.inventoryTick(level(), this, i, i == inventory.f_35977_);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }

    /**
     * Both flags are ignored, so the item gets no throw motion, unlike Minecraft, which tosses it
     * forward or scatters it randomly.
     */
    public ItemEntity drop(ItemStack stack, boolean randomly) {
        ItemEntity item = new ItemEntity(level(), getX(), getEyeY() - 0.3, getZ(), stack);
        level().addFreshEntity(item);
        return item;
    }
    @Override public boolean isSpectator() { return m_5833_(); }
}
