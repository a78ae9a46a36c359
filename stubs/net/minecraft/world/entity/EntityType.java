// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity;

import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    public static final EntityType<Pig> PIG = new EntityType<>(Pig::new, MobCategory.CREATURE, 0.9f, 0.9f);
    public static final EntityType<Pig> f_20557_ = PIG;
    public static final EntityType<Zombie> ZOMBIE = new EntityType<>(Zombie::new, MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<Zombie> f_20458_ = ZOMBIE;
    public static final EntityType<Warden> WARDEN = new EntityType<>(Warden::new, MobCategory.MONSTER, 0.9f, 2.9f);
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = new EntityType<>(null, MobCategory.MISC, 0.6f, 1.8f);
    public static final EntityType<net.minecraft.world.entity.item.ItemEntity> ITEM = new EntityType<>(net.minecraft.world.entity.item.ItemEntity::new, MobCategory.MISC, 0.25f, 0.25f);

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float width, height;

    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height) {
        this.factory = factory; this.category = category; this.width = width; this.height = height;
    }
    public T create(Level level) { return factory == null ? null : factory.create(this, level); }
    public T m_20615_(Level level) { return create(level); }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public MobCategory getCategory() { return category; }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }
        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public Builder<T> sized(float width, float height) { this.width = width; this.height = height; return this; }
        public Builder<T> clientTrackingRange(int range) { return this; }
        public Builder<T> updateInterval(int ticks) { return this; }
        public Builder<T> fireImmune() { return this; }
        /**
         * The id, and the tracking range, update interval and fire immunity set on the builder,
         * are dropped here; the host's build keeps them in the type.
         */
        public EntityType<T> build(String id) { return new EntityType<>(factory, category, width, height); }
    }
}
