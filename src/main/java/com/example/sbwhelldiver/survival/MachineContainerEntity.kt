/*
 * The container an equipment deployment sends down. It holds the chosen machine until the
 * deployment ends, then unfolds it on the reserved side: a sample machine becomes a machine that
 * sample containers bind to, and a tactical terminal opens its shop to whoever uses it.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.TacticalTerminalOpenPacket
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.nbt.CompoundTag
import net.minecraft.server.level.ServerPlayer
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraftforge.network.PacketDistributor

/**
 * Carries a machine choice through its deployment. configure sets the spot and the end time, the
 * server tick unfolds it once that time has passed, and the saved tag keeps this state across
 * reloads.
 */
class MachineContainerEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    var machine: MachineDeployment? = null
        private set
    private var root = BlockPos.ZERO
    private var facing = Direction.NORTH
    private var data = CompoundTag()
    private var deploymentEnd = 0L
    var unfolded = false
        private set

    fun configure(machine: MachineDeployment, root: BlockPos, facing: Direction, data: CompoundTag, deploy: Boolean, deploymentEnd: Long) {
        this.machine = machine
        this.root = root
        this.facing = facing
        this.data = data
        // Without deploy, the end is Long.MAX_VALUE, so the gameTime check in the tick never
        // passes and the container never unfolds.
        this.deploymentEnd = if (deploy) deploymentEnd else Long.MAX_VALUE
        // Two blocks out from the root along facing, the same centre MachineStructure.footprint
        // uses. For example, root (0,64,0) facing south gives (0,64,2), and the entity is placed
        // at (0.5, 64, 2.5).
        val at = root.relative(facing).relative(facing)
        moveTo(at.x + 0.5, at.y.toDouble(), at.z + 0.5, facing.toYRot(), 0f)
    }

    override fun m_8119_() {
        super.m_8119_()
        // The unfolded flag makes unfolding a one-time step, and client copies never unfold.
        if (level().isClientSide || unfolded || level().gameTime < deploymentEnd) return
        unfolded = true
        if (machine == MachineDeployment.SAMPLE_MACHINE) {
            // The owner comes only from the MachineOwner id in the data tag; without that id the
            // sample machine has no owner.
            val owner = if (data.hasUUID("MachineOwner")) data.getUUID("MachineOwner") else null
            level().setBlockEntity(SampleMachineBlockEntity(blockPosition(), owner))
        }
    }

    override fun m_6087_() = true

    override fun m_6096_(player: Player, hand: InteractionHand): InteractionResult {
        // Only an unfolded tactical terminal answers; anything else passes the use on.
        if (!unfolded || machine != MachineDeployment.TACTICAL_TERMINAL) return InteractionResult.PASS
        if (player is ServerPlayer) {
            // The packet carries this entity's id and every offer id, and is sent only to the
            // player who used it.
            BeaconNetwork.CHANNEL.send(PacketDistributor.PLAYER.with { player }, TacticalTerminalOpenPacket(id, TacticalTerminalOffers.byId.keys.toList()))
        }
        return InteractionResult.sidedSuccess(level().isClientSide)
    }

    override fun m_7380_(tag: CompoundTag) {
        // The machine is saved by ordinal, so reordering MachineDeployment changes what saved
        // containers hold.
        machine?.let { tag.putInt("Machine", it.ordinal) }
        tag.putLong("Root", root.asLong())
        tag.putInt("Facing", facing.get3DDataValue())
        tag.put("Data", data)
        tag.putLong("DeploymentEnd", deploymentEnd)
        tag.putBoolean("Unfolded", unfolded)
    }

    override fun m_7378_(tag: CompoundTag) {
        // An ordinal outside the enum reads back as null instead of failing.
        machine = if (tag.contains("Machine")) MachineDeployment.entries.getOrNull(tag.getInt("Machine")) else null
        facing = Direction.from3DDataValue(tag.getInt("Facing"))
        data = tag.getCompound("Data")
        deploymentEnd = tag.getLong("DeploymentEnd")
        unfolded = tag.getBoolean("Unfolded")
    }
}
