// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity causing, direct;
    private final Vec3 position;

    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing, Vec3 position) {
        this.type = type; this.direct = direct; this.causing = causing; this.position = position;
    }
    public DamageSource(Holder<DamageType> type, Entity direct, Entity causing) { this(type, direct, causing, null); }
    public DamageSource(Holder<DamageType> type, Entity entity) { this(type, entity, entity); }
    public DamageSource(Holder<DamageType> type, Vec3 position) { this(type, null, null, position); }
    public DamageSource(Holder<DamageType> type) { this(type, null, null, null); }

    public Holder<DamageType> typeHolder() { return type; }
    public DamageType type() { return type.value(); }
    public String getMsgId() { return type.value().msgId(); }
    public boolean is(TagKey<DamageType> tag) { return type.value().tags().contains(tag); }
    public boolean m_269533_(TagKey<DamageType> tag) { return is(tag); }
    public boolean is(ResourceKey<DamageType> key) { return type.is(key); }
    public Entity getEntity() { return causing; }
    public Entity m_7639_() { return getEntity(); }
    public Entity getDirectEntity() { return direct; }
    public Entity m_7640_() { return getDirectEntity(); }
    public Vec3 getSourcePosition() { return position != null ? position : direct != null ? direct.position() : null; }
    public Vec3 m_7270_() { return getSourcePosition(); }
    /**
     * Gives only the plain death message; the host also names the killer and its held item when a
     * causing entity is set.
     */
    public Component getLocalizedDeathMessage(LivingEntity killed) { return Component.translatable("death.attack." + getMsgId(), killed.getDisplayName()); }
}
