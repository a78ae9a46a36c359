/*
 * The call-in marker a landed beacon leaves. It counts down its delay, then drops the pod for its
 * drop id onto the ground below, and stays until that pod has landed.
 */
package com.example.sbwhelldiver.entity

import java.util.UUID
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.Heightmap

class StratagemMarker(type: EntityType<*>, level: Level) : Entity(type, level) {
    var dropId: String = ""
        private set
    var delay = 0
        private set
    var owner: UUID? = null
        private set
    /** The pod this marker dropped, once it has. */
    var podUUID: UUID? = null
        private set
    private var age = 0

    fun configure(dropId: String, delay: Int, owner: UUID?) {
        this.dropId = dropId
        this.delay = delay
        this.owner = owner
    }

    override fun m_8119_() {
        super.m_8119_()
        val level = m_9236_() as? ServerLevel ?: return
        age++
        if (podUUID == null) {
            if (age < delay) return
            val surface = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, m_146903_(), m_146907_()).toDouble()
            val pod = HellpodDeployment.deliver(level, dropId, m_20185_(), m_20189_(), surface, level.gameTime + FALL_TICKS, owner)
            if (pod == null) return m_146870_()
            podUUID = pod.uuid
        } else if (age >= delay + FALL_TICKS + 20) {
            m_146870_()
        }
    }

    override fun m_7380_(tag: CompoundTag) {
        tag.putString("Drop", dropId)
        tag.m_128405_("Delay", delay)
        tag.m_128405_("Age", age)
        owner?.let { tag.m_128362_("Owner", it) }
        podUUID?.let { tag.m_128362_("Pod", it) }
    }

    override fun m_7378_(tag: CompoundTag) {
        dropId = tag.getString("Drop")
        delay = tag.m_128451_("Delay")
        age = tag.m_128451_("Age")
        owner = if (tag.m_128403_("Owner")) tag.m_128342_("Owner") else null
        podUUID = if (tag.m_128403_("Pod")) tag.m_128342_("Pod") else null
    }

    companion object {
        /** Ticks from a pod's appearance in the sky to its landing. */
        const val FALL_TICKS = 40L
    }
}
