// Stand-in for the host class of the same name: only what this mod calls.
// Fields carry the host's SRG names; the Mojang names are accessors over them. Where the mod
// overrides an SRG method, the Mojang method calls it, so the host's calls reach the override.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    public static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, CHANGED_DIMENSION }

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    public UUID f_19820_ = UUID.randomUUID();
    public final SynchedEntityData f_19804_;
    public final RandomSource f_19796_ = RandomSource.create();
    public int f_19797_;
    public boolean f_19794_;
    public double f_19854_, f_19855_, f_19856_;
    public double f_19790_, f_19791_, f_19792_;
    public float f_19859_, f_19860_;
    public float fallDistance;
    public int invulnerableTime;
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private AABB bb = new AABB(0, 0, 0, 0, 0, 0);
    private boolean onGround, noGravity, invisible, shiftKeyDown;
    private RemovalReason removalReason;
    private int remainingFireTicks;
    private Entity vehicle;
    private final java.util.List<Entity> passengers = new java.util.ArrayList<>();

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        f_19804_ = new SynchedEntityData(this);
        defineSynchedData();
        setPos(0, 0, 0);
    }

    public EntityType<?> getType() { return type; }
    public EntityType<?> m_6095_() { return type; }
    public Level level() { return level; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public int getId() { return id; }
    public int m_19879_() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return f_19820_; }
    public UUID m_20148_() { return f_19820_; }
    public void setUUID(UUID uuid) { f_19820_ = uuid; }
    public String getStringUUID() { return f_19820_.toString(); }
    public SynchedEntityData getEntityData() { return f_19804_; }
    public RandomSource getRandom() { return f_19796_; }
    public int getTickCount() { return f_19797_; }
    public void setTickCount(int t) { f_19797_ = t; }
    public boolean getNoPhysics() { return f_19794_; }
    public void setNoPhysics(boolean b) { f_19794_ = b; }
    public double getXo() { return f_19854_; }
    public void setXo(double v) { f_19854_ = v; }
    public double getYo() { return f_19855_; }
    public void setYo(double v) { f_19855_ = v; }
    public double getZo() { return f_19856_; }
    public void setZo(double v) { f_19856_ = v; }
    public double getXOld() { return f_19790_; }
    public void setXOld(double v) { f_19790_ = v; }
    public double getYOld() { return f_19791_; }
    public void setYOld(double v) { f_19791_ = v; }
    public double getZOld() { return f_19792_; }
    public void setZOld(double v) { f_19792_ = v; }
    public float getYRotO() { return f_19859_; }
    public float getXRotO() { return f_19860_; }

    protected void defineSynchedData() { m_8097_(); }
    protected void m_8097_() {}
    protected void readAdditionalSaveData(CompoundTag tag) { m_7378_(tag); }
    protected void m_7378_(CompoundTag tag) {}
    protected void addAdditionalSaveData(CompoundTag tag) { m_7380_(tag); }
    protected void m_7380_(CompoundTag tag) {}

    /**
     * Position is saved as a compound with X, Y and Z, and rotation as Yaw and Pitch floats,
     * whereas the host writes Pos and Rotation as lists, so the two tag formats differ.
     */
    public CompoundTag saveWithoutId(CompoundTag tag) {
        tag.put("Pos", posTag());
        tag.putFloat("Yaw", yRot);
        tag.putFloat("Pitch", xRot);
        tag.putUUID("UUID", f_19820_);
        addAdditionalSaveData(tag);
        return tag;
    }
    private CompoundTag posTag() {
        CompoundTag p = new CompoundTag();
        p.putDouble("X", x); p.putDouble("Y", y); p.putDouble("Z", z);
        return p;
    }
    public void load(CompoundTag tag) {
        CompoundTag p = tag.getCompound("Pos");
        setPos(p.getDouble("X"), p.getDouble("Y"), p.getDouble("Z"));
        setRot(tag.getFloat("Yaw"), tag.getFloat("Pitch"));
        if (tag.hasUUID("UUID")) f_19820_ = tag.getUUID("UUID");
        readAdditionalSaveData(tag);
    }

    /** One game tick: remembers the old position and ages the entity. */
    public void tick() { m_8119_(); }
    public void m_8119_() { baseTick(); }
    /**
     * Only copies the old position and rotation, counts ticks and counts down fire and
     * invulnerability; the host's baseTick also handles water, lava and portals and deals fire
     * damage, so here a burning entity never takes damage.
     */
    public void baseTick() {
        f_19790_ = f_19854_ = x; f_19791_ = f_19855_ = y; f_19792_ = f_19856_ = z;
        f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (invulnerableTime > 0) invulnerableTime--;
    }

    public double getX() { return x; }
    public double m_20185_() { return x; }
    public double getY() { return y; }
    public double m_20186_() { return y; }
    public double getZ() { return z; }
    public double m_20189_() { return z; }
    public double getY(double f) { return y + getBbHeight() * f; }
    public double getEyeY() { return y + getEyeHeight(); }
    public double m_20188_() { return getEyeY(); }
    public float getEyeHeight() { return type.getHeight() * 0.85f; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public Vec3 m_20182_() { return position(); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public int getBlockX() { return Mth.floor(x); }
    public int m_146903_() { return getBlockX(); }
    public int getBlockZ() { return Mth.floor(z); }
    public int m_146907_() { return getBlockZ(); }
    public ChunkPos chunkPosition() { return new ChunkPos(blockPosition()); }
    public ChunkPos m_146902_() { return chunkPosition(); }
    public Vec3 getPosition(float partial) {
        return new Vec3(Mth.lerp(partial, f_19854_, x), Mth.lerp(partial, f_19855_, y), Mth.lerp(partial, f_19856_, z));
    }
    public Vec3 m_20318_(float partial) { return getPosition(partial); }
    public Vec3 getEyePosition() { return new Vec3(x, getEyeY(), z); }
    public Vec3 m_146892_() { return getEyePosition(); }
    public Vec3 getEyePosition(float partial) { return getPosition(partial).add(0, getEyeHeight(), 0); }

    public void setPos(double x, double y, double z) {
        this.x = x; this.y = y; this.z = z;
        float w = type.getWidth() / 2f;
        bb = new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }
    public void m_6034_(double x, double y, double z) { setPos(x, y, z); }
    public void setPos(Vec3 v) { setPos(v.x, v.y, v.z); }
    public void m_146884_(Vec3 v) { setPos(v); }
    public void moveTo(double x, double y, double z, float yaw, float pitch) {
        setPos(x, y, z);
        f_19790_ = f_19854_ = x; f_19791_ = f_19855_ = y; f_19792_ = f_19856_ = z;
        setRot(yaw, pitch);
    }
    public void moveTo(Vec3 v) { moveTo(v.x, v.y, v.z, yRot, xRot); }
    public void teleportTo(double x, double y, double z) { moveTo(x, y, z, yRot, xRot); }
    public void lerpTo(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
        setPos(x, y, z);
        setRot(yaw, pitch);
    }
    /** Moves by the motion, stopping at block collisions along each axis. */
    public void move(MoverType type, Vec3 motion) {
        if (f_19794_) { setPos(x + motion.x, y + motion.y, z + motion.z); return; }
        double dy = motion.y;
        if (level.noCollision(this, bb.move(0, dy, 0))) setPos(x, y + dy, z);
        else { onGround = dy < 0; dy = 0; }
        if (level.noCollision(this, bb.move(motion.x, 0, 0))) setPos(x + motion.x, y, z);
        if (level.noCollision(this, bb.move(0, 0, motion.z))) setPos(x, y, z + motion.z);
        if (motion.y < 0 && dy == 0) deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
        else if (motion.y != 0) onGround = false;
    }
    public void m_6478_(MoverType type, Vec3 motion) { move(type, motion); }

    public Vec3 getDeltaMovement() { return deltaMovement; }
    public Vec3 m_20184_() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void m_20256_(Vec3 v) { setDeltaMovement(v); }
    public void setDeltaMovement(double x, double y, double z) { setDeltaMovement(new Vec3(x, y, z)); }
    public void addDeltaMovement(Vec3 v) { setDeltaMovement(deltaMovement.add(v)); }

    public float getYRot() { return yRot; }
    public float m_146908_() { return yRot; }
    public void setYRot(float r) { yRot = r; }
    public float getXRot() { return xRot; }
    public float m_146909_() { return xRot; }
    public void setXRot(float r) { xRot = r; }
    public void setRot(float yaw, float pitch) { yRot = yaw % 360f; xRot = pitch % 360f; }
    public float getViewYRot(float partial) { return Mth.rotLerp(partial, f_19859_, yRot); }
    public float m_5675_(float partial) { return getViewYRot(partial); }
    public float getViewXRot(float partial) { return Mth.lerp(partial, f_19860_, xRot); }
    public Vec3 getViewVector(float partial) { return Vec3.directionFromRotation(getViewXRot(partial), getViewYRot(partial)); }
    public Vec3 m_20252_(float partial) { return getViewVector(partial); }
    public Vec3 getLookAngle() { return getViewVector(1f); }
    public Vec3 m_20154_() { return getLookAngle(); }
    public Vec3 getForward() { return getLookAngle(); }

    public AABB getBoundingBox() { return bb; }
    public AABB m_20191_() { return bb; }
    public void setBoundingBox(AABB bb) { this.bb = bb; }
    public float getBbWidth() { return type.getWidth(); }
    public float getBbHeight() { return type.getHeight(); }
    public float m_20206_() { return getBbHeight(); }
    public boolean onGround() { return onGround; }
    public boolean m_20096_() { return onGround; }
    public void setOnGround(boolean b) { onGround = b; }
    public boolean isNoGravity() { return noGravity; }
    public boolean m_20068_() { return noGravity; }
    public void setNoGravity(boolean b) { noGravity = b; }
    public void m_20242_(boolean b) { setNoGravity(b); }
    public boolean isInvisible() { return invisible; }
    public boolean m_20145_() { return isInvisible(); }
    public void setInvisible(boolean b) { invisible = b; }
    public boolean isShiftKeyDown() { return m_6144_(); }
    public boolean m_6144_() { return shiftKeyDown; }
    public void setShiftKeyDown(boolean b) { shiftKeyDown = b; }
    /**
     * These four are fixed false here, whereas the host reads the entity's state.
     */
    public boolean isSprinting() { return false; }
    public boolean isInWaterOrBubble() { return false; }
    public boolean isInWater() { return false; }
    public boolean isInLava() { return false; }
    public boolean isSpectator() { return m_5833_(); }
    public boolean m_5833_() { return false; }
    public boolean isAlive() { return m_6084_(); }
    public boolean m_6084_() { return !isRemoved(); }
    public boolean isRemoved() { return removalReason != null; }
    public boolean m_213877_() { return isRemoved(); }
    public RemovalReason getRemovalReason() { return removalReason; }
    public void remove(RemovalReason reason) { m_142687_(reason); }
    public void m_142687_(RemovalReason reason) {
        if (removalReason == null) removalReason = reason;
        // Only this entity's own seat is given up, for any reason; the host also unseats this
        // entity's passengers, so here they keep it as their vehicle.
        stopRiding();
        if (level != null) level.removeEntity(this);
    }
    public void discard() { remove(RemovalReason.DISCARDED); }
    public void m_146870_() { discard(); }
    public void kill() { remove(RemovalReason.KILLED); }
    public boolean isLocalPlayer() { return false; }
    public boolean m_7578_() { return isLocalPlayer(); }

    public boolean isPassenger() { return vehicle != null; }
    public boolean m_20159_() { return isPassenger(); }
    public Entity getVehicle() { return vehicle; }
    public Entity m_20202_() { return vehicle; }
    public Entity getRootVehicle() { Entity e = this; while (e.vehicle != null) e = e.vehicle; return e; }
    public Entity m_20201_() { return getRootVehicle(); }
    public java.util.List<Entity> getPassengers() { return passengers; }
    public Entity getFirstPassenger() { return passengers.isEmpty() ? null : passengers.get(0); }
    public boolean startRiding(Entity other) {
        // Refuses while already riding, whereas the host dismounts first and then mounts; no
        // canRide or canAddPassenger checks are made here.
        if (other == this || vehicle != null) return false;
        vehicle = other;
        other.passengers.add(this);
        return true;
    }
    public void stopRiding() {
        if (vehicle != null) { vehicle.passengers.remove(this); vehicle = null; }
    }
    public void ejectPassengers() { new java.util.ArrayList<>(passengers).forEach(Entity::stopRiding); }
    public boolean hasPassenger(Entity e) { return passengers.contains(e); }

    public boolean isPickable() { return m_6087_(); }
    public boolean m_6087_() { return false; }
    public boolean isPushable() { return m_6094_(); }
    public boolean m_6094_() { return false; }
    public boolean canBeCollidedWith() { return m_5829_(); }
    public boolean m_5829_() { return false; }
    public boolean isAlwaysTicking() { return false; }
    public boolean isMultipartEntity() { return false; }
    public net.minecraftforge.entity.PartEntity<?>[] getParts() { return null; }
    public InteractionResult interact(Player player, InteractionHand hand) { return m_6096_(player, hand); }
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    public InteractionResult interactAt(Player player, Vec3 hit, InteractionHand hand) { return m_7111_(player, hit, hand); }
    public InteractionResult m_7111_(Player player, Vec3 hit, InteractionHand hand) { return InteractionResult.PASS; }
    public boolean shouldRenderAtSqrDistance(double d) { return m_6783_(d); }
    /**
     * A fixed range of 64 blocks, whereas the host scales the range by the bounding-box size and
     * the view scale.
     */
    public boolean m_6783_(double d) { return d < 64.0 * 64.0; }
    public Packet<ClientGamePacketListener> getAddEntityPacket() { return m_5654_(); }
    public Packet<ClientGamePacketListener> m_5654_() { return null; }
    /**
     * Always false here, whereas the host compares teams.
     */
    public boolean isAlliedTo(Entity other) { return false; }
    public boolean m_7307_(Entity other) { return isAlliedTo(other); }

    public DamageSources damageSources() { return level.damageSources(); }
    /**
     * Only removal counts here; the host also honours the invulnerable flag.
     */
    public boolean isInvulnerableTo(DamageSource source) { return isRemoved(); }
    public boolean m_6673_(DamageSource source) { return isInvulnerableTo(source); }
    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }
    /**
     * Returns true for any source that is not refused, whereas the host's base Entity.hurt returns
     * false in every case.
     */
    public boolean m_6469_(DamageSource source, float amount) { return !isInvulnerableTo(source); }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int t) { remainingFireTicks = t; }
    /**
     * Fire Protection is not applied, unlike the host, which shortens the burn time for living
     * entities.
     */
    public void setSecondsOnFire(int s) { remainingFireTicks = Math.max(remainingFireTicks, s * 20); }
    public boolean isOnFire() { return remainingFireTicks > 0; }
    public void resetFallDistance() { fallDistance = 0; }
    public float getFallDistance() { return fallDistance; }
    public void setFallDistance(float f) { fallDistance = f; }

    public double distanceToSqr(Entity e) { return distanceToSqr(e.position()); }
    public double m_20280_(Entity e) { return distanceToSqr(e); }
    public double distanceToSqr(Vec3 v) { return position().distanceToSqr(v); }
    public double distanceToSqr(double x, double y, double z) { return position().distanceToSqr(x, y, z); }
    public float distanceTo(Entity e) { return (float) Math.sqrt(distanceToSqr(e)); }

    public void playSound(SoundEvent sound, float volume, float pitch) {
        // Plays even for a silent entity, whereas the host skips silent ones.
        level.playSound(null, x, y, z, sound, getSoundSource(), volume, pitch);
    }
    public void m_5496_(SoundEvent sound, float volume, float pitch) { playSound(sound, volume, pitch); }
    public net.minecraft.sounds.SoundSource getSoundSource() { return net.minecraft.sounds.SoundSource.NEUTRAL; }

    /**
     * Uses the type's registry path as plain text, whereas the host uses a custom name if one is
     * set and otherwise the type's translated name.
     */
    public Component getName() { ResourceLocation id = net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(type); return Component.literal(id == null ? "entity" : id.getPath()); }
    public Component getDisplayName() { return getName(); }
    public Entity getControllingPassenger() { return null; }
    @Override public String toString() { return getClass().getSimpleName() + "#" + id + position(); }
}
