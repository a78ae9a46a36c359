// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.ai.behavior.warden;

import com.example.sbwhelldiver.entity.ShieldInterception;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Unit;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.phys.Vec3;

/** The Warden's ranged attack: starts on a target with no cooldown, lands once the charge delay is gone. */
public class SonicBoom {
    public boolean tryStart(ServerLevel level, Warden warden, long time) {
        Brain brain = warden.getBrain();
        if (!brain.hasMemoryValue(MemoryModuleType.ATTACK_TARGET) || brain.hasMemoryValue(MemoryModuleType.SONIC_BOOM_COOLDOWN)) return false;
        brain.setMemoryWithExpiry(MemoryModuleType.SONIC_BOOM_COOLDOWN, Unit.INSTANCE, 40);
        brain.setMemoryWithExpiry(MemoryModuleType.SONIC_BOOM_SOUND_DELAY, Unit.INSTANCE, 34);
        return true;
    }

    public void tickOrStop(ServerLevel level, Warden warden, long time) {
        Brain brain = warden.getBrain();
        if (brain.hasMemoryValue(MemoryModuleType.SONIC_BOOM_SOUND_DELAY) || brain.hasMemoryValue(MemoryModuleType.SONIC_BOOM_SOUND_COOLDOWN)) return;
        brain.setMemoryWithExpiry(MemoryModuleType.SONIC_BOOM_SOUND_COOLDOWN, Unit.INSTANCE, 26);
        LivingEntity target = brain.getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
        if (target == null) return;
        Vec3 toward = target.getEyePosition().subtract(warden.position().add(0, 1.6, 0)).normalize();
        DamageSource source = level.damageSources().sonicBoom(warden);
        // What SonicBoomShieldMixin weaves around the hurt call in the host.
        boolean hurt = !ShieldInterception.INSTANCE.absorbSonicBoom(target, source, 10f) && target.hurt(source, 10f);
        if (hurt) target.addDeltaMovement(new Vec3(toward.x * 2.5, toward.y * 0.5, toward.z * 2.5));
    }
}
