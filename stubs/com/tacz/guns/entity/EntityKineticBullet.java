// Stand-in for TACZ's class of the same name: only what this mod's mixin reads, and a round's flight.
// Nothing weaves mixins here, so this stand-in implements TaczBulletAccess itself and runs, at the
// head of onHitEntity, the handling that TaczBulletMixin injects there in the host.
package com.tacz.guns.entity;

import com.example.sbwhelldiver.compat.TaczBulletAccess;
import com.example.sbwhelldiver.compat.TaczHits;
import com.tacz.guns.util.ExplodeUtil;
import com.tacz.guns.util.TacHitResult;
import java.util.Comparator;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/** A gun round: flies straight, hurts up to pierce entities it crosses and may explode where it hits. */
public class EntityKineticBullet extends Projectile implements TaczBulletAccess {
    public static final EntityType<EntityKineticBullet> TYPE = EntityType.Builder.<EntityKineticBullet>of(EntityKineticBullet::new, MobCategory.MISC).sized(0.0625f, 0.0625f).build("bullet");

    private float damage;
    private boolean explosion;
    private float explosionDamage;
    private float explosionRadius;
    private boolean explosionKnockback;
    private boolean explosionDestroyBlock;
    private int pierce = 1;

    public EntityKineticBullet(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    /** A round the thrower fires from its eyes along its look; an explosion radius above 0 makes it explosive. */
    public EntityKineticBullet(Level level, LivingEntity thrower, float damage, float explosionDamage, float explosionRadius, int pierce) {
        this(TYPE, level);
        this.damage = damage;
        this.explosion = explosionRadius > 0f;
        this.explosionDamage = explosionDamage;
        this.explosionRadius = explosionRadius;
        this.pierce = pierce;
        setOwner(thrower);
        setPos(thrower.getX(), thrower.getEyeY() - 0.1, thrower.getZ());
        shootFromRotation(thrower, thrower.getXRot(), thrower.getYRot(), 0f, 10f, 0f);
    }

    public float getDamage(Vec3 hitVec) { return damage; }

    @Override public float helldivers$shieldDamage(Vec3 hitVec) {
        float d = getDamage(hitVec);
        return Float.isFinite(d) ? Math.max(0F, d) : 0F;
    }

    @Override public void helldivers$detonateAtShield(Vec3 hitVec) { explode(hitVec); }

    private void explode(Vec3 at) {
        if (explosion) ExplodeUtil.createExplosion(getOwner(), this, explosionDamage, explosionRadius, explosionKnockback, explosionDestroyBlock, at);
    }

    /** Hits the entities on this tick's path, nearest first, then stops at a block or moves on. */
    @Override public void m_8119_() {
        super.m_8119_();
        if (level().isClientSide()) return;
        Vec3 start = position();
        HitResult block = level().clip(new ClipContext(start, start.add(getDeltaMovement()), ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
        Vec3 end = block.getType() == HitResult.Type.MISS ? start.add(getDeltaMovement()) : block.getLocation();
        Entity owner = getOwner();
        List<TacHitResult> hits = level().getEntities(this, getBoundingBox().expandTowards(getDeltaMovement()).inflate(1.0),
                        e -> e.isAlive() && !e.isSpectator() && e.isPickable() && e != owner).stream()
                .flatMap(e -> e.getBoundingBox().inflate(0.3).clip(start, end).map(at -> new TacHitResult(e, at)).stream())
                .sorted(Comparator.comparingDouble(h -> start.distanceToSqr(h.getLocation()))).toList();
        for (TacHitResult hit : hits) {
            onHitEntity(hit, start, end);
            if (--pierce < 1 || explosion) { discard(); return; }
        }
        if (block.getType() != HitResult.Type.MISS) {
            explode(end);
            discard();
            return;
        }
        setPos(end);
    }

    protected void onHitEntity(TacHitResult hitResult, Vec3 startVec, Vec3 endVec) {
        // What TaczBulletMixin's hit injection does in the host.
        if (!level().isClientSide()) {
            if (TaczHits.absorb(this, hitResult)) {
                pierce = 1;
                return;
            } else if (TaczHits.isStructure(hitResult.getEntity())) {
                pierce = 1;
            }
        }
        hitResult.getEntity().hurt(damageSources().arrow(this, getOwner()), getDamage(hitResult.getLocation()));
        explode(hitResult.getLocation());
    }
}
