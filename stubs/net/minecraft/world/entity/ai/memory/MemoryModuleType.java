// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.ai.memory;

import java.util.UUID;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.LivingEntity;

/**
 * These are plain unregistered instances, unlike Minecraft, where each memory type is registered
 * under a name.
 */
public class MemoryModuleType<U> {
    public static final MemoryModuleType<LivingEntity> ATTACK_TARGET = new MemoryModuleType<>();
    public static final MemoryModuleType<LivingEntity> f_26372_ = ATTACK_TARGET;
    public static final MemoryModuleType<UUID> ANGRY_AT = new MemoryModuleType<>();
    public static final MemoryModuleType<UUID> f_26334_ = ANGRY_AT;
    public static final MemoryModuleType<Unit> SONIC_BOOM_COOLDOWN = new MemoryModuleType<>();
    public static final MemoryModuleType<Unit> SONIC_BOOM_SOUND_COOLDOWN = new MemoryModuleType<>();
    public static final MemoryModuleType<Unit> SONIC_BOOM_SOUND_DELAY = new MemoryModuleType<>();
}
