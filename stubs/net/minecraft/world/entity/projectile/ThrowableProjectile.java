// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** Flies by its motion under gravity and drag, and calls onHit on the first entity or block it reaches; past an entity it flies on unless removed. */
public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity shooter, Level level) {
        this(type, level);
        setPos(shooter.getX(), shooter.getEyeY() - 0.1, shooter.getZ());
        setOwner(shooter);
    }

    protected float getGravity() { return 0.03f; }

    @Override public void m_8119_() {
        super.m_8119_();
        Vec3 from = position(), to = from.add(getDeltaMovement());
        HitResult hit = level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 end = hit.getType() == HitResult.Type.MISS ? to : hit.getLocation();
        // The nearest entity on the way there, leaving out the owner and what the owner rides.
        Entity owner = getOwner();
        for (Entity e : level().getEntities(this, getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0),
                e -> e.isAlive() && !e.isSpectator() && e.isPickable() && e != owner && (owner == null || e != owner.getVehicle()))) {
            Vec3 at = e.getBoundingBox().inflate(0.3).clip(from, end).orElse(null);
            if (at != null && (hit.getType() == HitResult.Type.MISS || from.distanceToSqr(at) < from.distanceToSqr(hit.getLocation()))) hit = new EntityHitResult(e, at);
        }
        if (hit.getType() != HitResult.Type.MISS) {
            setPos(hit.getLocation());
            onHit(hit);
            if (hit.getType() == HitResult.Type.BLOCK || isRemoved()) return;
        }
        setPos(to);
        setDeltaMovement(getDeltaMovement().scale(0.99).add(0, isNoGravity() ? 0 : -getGravity(), 0));
    }
}
