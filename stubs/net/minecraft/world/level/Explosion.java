// Stand-in for the host class of the same name: only what this mod calls.
// Nothing weaves mixins here, so this stand-in implements the mod's radius accessor itself.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.level.block.Blocks;

public class Explosion implements com.example.sbwhelldiver.mixin.ExplosionRadiusAccess {
    public enum BlockInteraction { KEEP, DESTROY, DESTROY_WITH_DECAY, TRIGGER_BLOCK }

    protected final Level level;
    protected final Entity source;
    protected final DamageSource damageSource;
    protected final double x, y, z;
    protected final float radius;
    protected final BlockInteraction blockInteraction;
    private final List<BlockPos> toBlow = new ArrayList<>();

    public Explosion(Level level, Entity source, DamageSource damageSource, double x, double y, double z, float radius, boolean fire, BlockInteraction interaction) {
        this.level = level; this.source = source; this.x = x; this.y = y; this.z = z; this.radius = radius;
        this.damageSource = damageSource != null ? damageSource : level.damageSources().explosion(source, source);
        blockInteraction = interaction;
    }

    @Override public float getHelldiversBlastRadius() { return radius; }
    public Vec3 getPosition() { return new Vec3(x, y, z); }
    public Entity getDirectSourceEntity() { return source; }
    public Entity m_253049_() { return source; }
    public boolean interactsWithBlocks() { return blockInteraction != BlockInteraction.KEEP; }
    public boolean m_254884_() { return interactsWithBlocks(); }
    public DamageSource getDamageSource() { return damageSource; }
    public List<BlockPos> getToBlow() { return toBlow; }

    /** Collects the blocks in reach, lets listeners trim the entity list, then damages by distance. */
    public void explode() {
        // Takes every non-air block in the sphere, without Minecraft's rays and blast resistance.
        if (interactsWithBlocks()) {
            int r = (int) Math.ceil(radius);
            for (int dx = -r; dx <= r; dx++) for (int dy = -r; dy <= r; dy++) for (int dz = -r; dz <= r; dz++) {
                BlockPos p = BlockPos.containing(x + dx, y + dy, z + dz);
                if (dx * dx + dy * dy + dz * dz <= radius * radius && !level.getBlockState(p).isAir()) toBlow.add(p);
            }
        }
        double reach = radius * 2.0;
        List<Entity> affected = level.getEntities(source, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach));
        net.minecraftforge.event.ForgeEventFactory.onExplosionDetonate(level, this, affected, reach);
        for (Entity e : affected) {
            double distance = Math.sqrt(e.distanceToSqr(getPosition())) / reach;
            if (distance > 1.0) continue;
            // Damage here ignores line of sight and gives no knockback, both of which Minecraft
            // applies.
            e.hurt(damageSource, damageAt(1.0 - distance));
        }
    }
    /** Damage at an exposure from 1 at the centre to 0 at the edge of the entity reach. */
    protected float damageAt(double exposure) { return (float) ((exposure * exposure + exposure) / 2.0 * 7.0 * radius * 2.0 + 1.0); }
    public void finalizeExplosion(boolean particles) {
        // Only clears the blocks; Minecraft also drops items, plays the sound, shows particles and
        // sets fire when asked.
        for (BlockPos p : toBlow) level.setBlock(p, Blocks.AIR.defaultBlockState(), 3);
    }
}
