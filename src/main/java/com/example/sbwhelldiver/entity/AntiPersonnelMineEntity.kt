/*
 * A mine thrown by a mine dispenser. It flies in an arc, settles where it lands and arms after
 * ARM_TICKS; a hostile stepping within TRIGGER_RADIUS sets it off. The variant comes from its
 * entity type: the anti-tank mine blasts hardest, the gas mine stuns and the incendiary mine
 * sets its victims burning.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.tools.CustomExplosion
import com.example.sbwhelldiver.init.ModEffects
import java.util.UUID
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.effect.MobEffectInstance
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.LivingEntity
import net.minecraft.world.entity.MoverType
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec3

class AntiPersonnelMineEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    private var owner: UUID? = null
    private var dispenser: UUID? = null
    private var landedAt = -1L

    private val variant: String get() = BuiltInRegistries.ENTITY_TYPE.getKey(type)?.path ?: "anti_personnel_mine"

    /** Starts the mine's flight from [pos] with [velocity]. */
    fun launch(pos: Vec3, velocity: Vec3, owner: UUID?, dispenser: UUID?) {
        moveTo(pos.x, pos.y, pos.z, 0f, 0f)
        deltaMovement = velocity
        this.owner = owner
        this.dispenser = dispenser
    }

    override fun m_8119_() {
        super.m_8119_()
        val level = level() as? ServerLevel ?: return
        if (landedAt < 0L) {
            move(MoverType.SELF, deltaMovement)
            deltaMovement = deltaMovement.add(0.0, -GRAVITY, 0.0)
            if (onGround()) {
                landedAt = level.gameTime
                deltaMovement = Vec3.ZERO
            }
            return
        }
        if (level.gameTime - landedAt < ARM_TICKS) return
        val ownerEntity = owner?.let(level::getPlayerByUUID)
        val victims = level.getEntitiesOfClass(LivingEntity::class.java, boundingBox.inflate(TRIGGER_RADIUS)) {
            it.isAlive && CombatHostility.isHostileTo(it, ownerEntity)
        }
        if (victims.isEmpty()) return
        discard()
        val antiTank = variant == "anti_tank_mine"
        CustomExplosion.Builder(this).attacker(ownerEntity).damage(if (antiTank) 300f else 40f)
            .radius(if (antiTank) 4f else 3f).position(position()).explode()
        victims.forEach {
            when (variant) {
                "gas_mine" -> it.addEffect(MobEffectInstance(ModEffects.STUN.get(), 100))
                "incendiary_mine" -> it.addEffect(MobEffectInstance(ModEffects.BURNING.get(), 100))
            }
        }
    }

    companion object {
        /** The fall per tick the dispenser aims with. */
        const val GRAVITY = 0.024525
        const val ARM_TICKS = 40L
        const val TRIGGER_RADIUS = 1.5
    }
}
