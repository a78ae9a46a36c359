// Stand-in for the host class of the same name: only what this mod calls.
// Nothing weaves mixins here, so this stand-in implements the mod's impact invoker itself.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity implements com.example.sbwhelldiver.mixin.ProjectileImpactAccess {
    private UUID ownerId;
    private Entity owner;

    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; ownerId = owner == null ? null : owner.getUUID(); }
    public void m_5602_(Entity owner) { setOwner(owner); }
    public Entity getOwner() {
        if (owner == null && ownerId != null && level() instanceof net.minecraft.server.level.ServerLevel s) owner = s.getEntity(ownerId);
        return owner;
    }
    public Entity m_19749_() { return getOwner(); }

    /**
     * Inaccuracy is ignored, so the shot flies exactly along the given direction, unlike
     * Minecraft, which adds random spread scaled by it.
     */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 v = new Vec3(x, y, z).normalize().scale(velocity);
        setDeltaMovement(v);
        setYRot((float) (Math.atan2(v.x, v.z) * 180.0 / Math.PI));
        setXRot((float) (Math.atan2(v.y, v.horizontalDistance()) * 180.0 / Math.PI));
    }
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) { shoot(x, y, z, velocity, inaccuracy); }
    public void shootFromRotation(Entity shooter, float pitch, float yaw, float roll, float velocity, float inaccuracy) {
        Vec3 d = Vec3.directionFromRotation(pitch + roll, yaw);
        shoot(d.x, d.y, d.z, velocity, inaccuracy);
        Vec3 m = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(m.x, shooter.onGround() ? 0 : m.y, m.z));
    }
    public void m_37251_(Entity shooter, float pitch, float yaw, float roll, float velocity, float inaccuracy) { shootFromRotation(shooter, pitch, yaw, roll, velocity, inaccuracy); }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult e) onHitEntity(e);
        else if (result instanceof BlockHitResult b && result.getType() == HitResult.Type.BLOCK) onHitBlock(b);
    }
    protected void onHitEntity(EntityHitResult result) {}
    protected void onHitBlock(BlockHitResult result) {}
    @Override public void invokeHelldiversOnHit(HitResult hitResult) { onHit(hitResult); }
}
