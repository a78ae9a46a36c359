// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.ShieldBlockEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new HashMap<>();
    private final EnumMap<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain brain = new Brain();
    private float health;
    private ItemStack useItem = ItemStack.EMPTY;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    public float f_20883_;
    private boolean dead;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        // Only these three attributes exist, each with a fixed base, whereas the host builds the
        // map from the attributes registered for the type; getAttribute gives null for any other
        // attribute.
        attributes.put(Attributes.MAX_HEALTH, new AttributeInstance(20.0));
        attributes.put(Attributes.FOLLOW_RANGE, new AttributeInstance(16.0));
        attributes.put(Attributes.ARMOR, new AttributeInstance(0.0));
        health = getMaxHealth();
        for (EquipmentSlot slot : EquipmentSlot.values()) equipment.put(slot, ItemStack.EMPTY);
    }

    public AttributeInstance getAttribute(Attribute a) { return attributes.get(a); }
    public AttributeInstance m_21051_(Attribute a) { return getAttribute(a); }
    public float getHealth() { return health; }
    public float m_21223_() { return health; }
    public void setHealth(float h) { health = Math.max(0f, Math.min(h, getMaxHealth())); }
    public void m_21153_(float h) { setHealth(h); }
    public float getMaxHealth() { return (float) attributes.get(Attributes.MAX_HEALTH).getValue(); }
    public boolean isDeadOrDying() { return health <= 0f; }
    @Override public boolean m_6084_() { return !isRemoved() && health > 0f; }
    public float getYBodyRot() { return f_20883_; }
    public void setYBodyRot(float r) { f_20883_ = r; }
    public Brain getBrain() { return brain; }
    public Brain m_6274_() { return brain; }

    /** Posts the attack event, then takes the damage less armour and Resistance, as the host does, and dies at zero health. */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        // This stub has no hurt cooldown from invulnerableTime, no absorption, no enchantment
        // protection and no LivingHurtEvent or LivingDamageEvent, all of which the host has.
        if (isInvulnerableTo(source) || level().isClientSide() || isDeadOrDying()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        if (amount > 0f && isDamageSourceBlocked(source)) {
            ShieldBlockEvent block = new ShieldBlockEvent(this, source, amount);
            if (!MinecraftForge.EVENT_BUS.post(block) && (amount -= block.getBlockedDamage()) <= 0f) return false;
        }
        if (source.getEntity() != null) {
            net.minecraft.world.phys.Vec3 away = position().subtract(source.getEntity().position());
            knockback(0.4, -away.x, -away.z);
        }
        if (!source.is(net.minecraft.tags.DamageTypeTags.BYPASSES_ARMOR)) {
            float armor = (float) getAttribute(Attributes.ARMOR).getValue();
            amount *= 1f - Math.min(Math.max(armor - amount / 2f, armor * 0.2f), 20f) / 25f;
        }
        MobEffectInstance resistance = getEffect(net.minecraft.world.effect.MobEffects.DAMAGE_RESISTANCE);
        if (resistance != null && !source.is(net.minecraft.tags.DamageTypeTags.BYPASSES_EFFECTS)) amount = Math.max(amount * (20 - resistance.getAmplifier() * 5) / 25f, 0f);
        setHealth(health - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }
    @Override public boolean m_6087_() { return !isRemoved(); }
    /** Vanilla shields are not modelled; the player check is what BallisticShieldBlockMixin weaves in at RETURN. */
    public boolean isDamageSourceBlocked(DamageSource source) {
        return this instanceof net.minecraft.world.entity.player.Player player && com.example.sbwhelldiver.item.BallisticShield.blocks(player, source);
    }
    /**
     * Posts no knockback event and ignores knockback resistance, both of which the host applies.
     */
    public void knockback(double strength, double x, double z) {
        net.minecraft.world.phys.Vec3 d = new net.minecraft.world.phys.Vec3(x, 0, z).normalize().scale(strength);
        setDeltaMovement(getDeltaMovement().x / 2 - d.x, onGround() ? Math.min(0.4, getDeltaMovement().y / 2 + strength) : getDeltaMovement().y, getDeltaMovement().z / 2 - d.z);
    }
    public void die(DamageSource source) {
        if (dead) return;
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) return;
        dead = true;
        // Non-players are removed at once here, whereas the host keeps the dying body for its
        // death animation and drops loot before removing it.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) remove(RemovalReason.KILLED);
    }

    /**
     * Replaces any existing instance outright, with no check that the effect can apply; the host
     * merges the new instance with the old one.
     */
    public boolean addEffect(MobEffectInstance e) { effects.put(e.getEffect(), e); return true; }
    public boolean m_7292_(MobEffectInstance e) { return addEffect(e); }
    public MobEffectInstance getEffect(MobEffect e) { return effects.get(e); }
    public MobEffectInstance m_21124_(MobEffect e) { return getEffect(e); }
    public boolean hasEffect(MobEffect e) { return effects.containsKey(e); }
    public boolean m_21023_(MobEffect e) { return hasEffect(e); }
    public boolean removeEffect(MobEffect e) { return effects.remove(e) != null; }
    public boolean m_21195_(MobEffect e) { return removeEffect(e); }
    public java.util.Collection<MobEffectInstance> getActiveEffects() { return effects.values(); }

    @Override public void m_8119_() {
        super.m_8119_();
        for (MobEffectInstance e : new java.util.ArrayList<>(effects.values())) {
            if (e.getEffect().isDurationEffectTick(e.getDuration(), e.getAmplifier())) e.getEffect().applyEffectTick(this, e.getAmplifier());
        }
        effects.values().removeIf(e -> !e.tick());
        travel();
        if (useItem != ItemStack.EMPTY && getItemInHand(usedHand) != useItem) stopUsingItem();
    }

    /** The host's own movement of a living entity (a player's client does it for the player): motion, drag and gravity. */
    private void travel() {
        net.minecraft.world.phys.Vec3 motion = getDeltaMovement();
        if (isPassenger() || (onGround() && motion.lengthSqr() < 1e-7)) return;
        move(MoverType.SELF, motion);
        net.minecraft.world.phys.Vec3 after = getDeltaMovement();
        // Horizontal drag is always 0.91, whereas on the ground the host also multiplies by the
        // friction of the block below.
        setDeltaMovement(after.x * 0.91, (after.y - (isNoGravity() ? 0 : 0.08)) * 0.98, after.z * 0.91);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return m_6844_(slot); }
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.get(slot); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { m_8061_(slot, stack); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) { return getItemInHand(hand); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemInHand(InteractionHand.MAIN_HAND); }
    public ItemStack m_21205_() { return getMainHandItem(); }
    public ItemStack getOffhandItem() { return getItemInHand(InteractionHand.OFF_HAND); }
    public ItemStack m_21206_() { return getOffhandItem(); }
    public boolean isHolding(net.minecraft.world.item.Item item) { return getMainHandItem().is(item) || getOffhandItem().is(item); }
    public HumanoidArm getMainArm() { return HumanoidArm.RIGHT; }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
    }
    public void m_6672_(InteractionHand hand) { startUsingItem(hand); }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public boolean m_6117_() { return isUsingItem(); }
    public ItemStack getUseItem() { return useItem; }
    public ItemStack m_21211_() { return useItem; }
    public InteractionHand getUsedItemHand() { return usedHand; }
    public InteractionHand m_7655_() { return usedHand; }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; }
    public void m_5810_() { stopUsingItem(); }
    public void broadcastBreakEvent(InteractionHand hand) {}
    public void m_21190_(InteractionHand hand) { broadcastBreakEvent(hand); }

    /**
     * Both are fixed false here, whereas the host reads the flying flag and checks for a climbable
     * block.
     */
    public boolean isFallFlying() { return false; }
    public boolean onClimbable() { return false; }
    public boolean canAttackType(EntityType<?> type) { return true; }
    public boolean m_6549_(EntityType<?> type) { return canAttackType(type); }
    public boolean canAttack(LivingEntity target) { return !(target instanceof net.minecraft.world.entity.player.Player p && p.getAbilities().invulnerable) && canAttackType(target.getType()); }
    public boolean m_6779_(LivingEntity target) { return canAttack(target); }
}
