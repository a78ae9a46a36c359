/*
 * Drives a supply-pod beacon that falls on a scheduled curve, lands, opens, lets one player enter
 * directional codes on its screen, and then spawns a machine container and retracts. The phase and
 * its start tick, the flight times and the terminal state all live in synched entity data, so
 * clients replay the same flight and payload motion as the server. The server tick moves the
 * beacon through the phases PACKED, IMPACT, DEPLOYING and ACTIVE. A paid code moves it on to
 * COUNTDOWN, and the cancel code jumps straight to RETRACTING. A terminal session runs from
 * openTerminal through acceptInput to closeTerminal, and each input must carry the session nonce.
 * Two collision parts follow the entity and the payload height.
 */
package com.example.sbwhelldiver.survival

import com.example.sbwhelldiver.asset.AssetCatalog
import com.example.sbwhelldiver.entity.AbstractHellpodEntity
import com.example.sbwhelldiver.entity.HellpodDelivery
import com.example.sbwhelldiver.entity.HellpodDeployment
import com.example.sbwhelldiver.entity.HellpodFlight
import com.example.sbwhelldiver.entity.HellpodImpact
import com.example.sbwhelldiver.init.ModEntities
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.EquipmentTerminalStatePacket
import com.example.sbwhelldiver.stratagem.StratagemCooldowns
import com.example.sbwhelldiver.stratagem.Stratagems
import net.minecraft.core.BlockPos
import net.minecraft.core.Direction
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.chat.Component
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.util.Mth
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.phys.AABB
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.common.util.FakePlayer
import net.minecraftforge.network.PacketDistributor
import java.util.UUID
import kotlin.math.abs
import kotlin.math.max

/**
 * Equipment deployment beacon. It falls with a supply pod, opens a code terminal while active, spawns the chosen
 * machine and then retracts and disappears.
 */
class EquipmentDeploymentBeaconEntity(
    type: EntityType<out EquipmentDeploymentBeaconEntity>,
    level: Level,
) : Entity(type, level), HellpodDelivery {
    /**
     * Set by configure and setDeliveryOwner, then replaced by the paying player on deployment. It
     * is saved as "Owner" and copied into the container tag as "MachineOwner".
     */
    var owner: UUID? = null
        private set
    /**
     * Player who holds the terminal session, and only one player at a time. It is not saved, so a
     * reload ends any session.
     */
    private var operator: UUID? = null
    private var nonce: UUID? = null
    /**
     * Game time after which valid() fails, and the next server tick then closes the terminal.
     */
    private var sessionUntil: Long = 0
    /**
     * lateinit, because setId and setPos can run from the superclass constructor before this array
     * exists, and both guard with isInitialized.
     */
    private lateinit var collisionParts: Array<EquipmentBeaconCollisionPart>

    init {
        // Gravity and physics stay off during the fall because tick sets the height directly from
        // the flight curve. Landing turns physics back on.
        setNoGravity(true)
        noPhysics = true
        // Two parts, one for each of the two boxes that updateCollisionParts builds.
        collisionParts = Array(2) { EquipmentBeaconCollisionPart(this) }
        // Reserve consecutive ids for the collision parts right after this entity's own id.
        setId(Entity.ENTITY_COUNTER.getAndAdd(collisionParts.size + 1) + 1)
    }

    /**
     * Keeps ticking even when the beacon is not in a ticking chunk range.
     */
    override fun isAlwaysTicking() = true
    override fun isMultipartEntity() = true

    override fun getParts() = collisionParts

    override fun setId(value: Int) {
        super.setId(value)
        if (::collisionParts.isInitialized) {
            // Gives each part the ids that follow the entity's own. For example, if the counter is
            // 100, getAndAdd(3) returns 100, so the entity gets 101 and the parts get 102 and 103.
            collisionParts.forEachIndexed { index, part -> part.id = value + index + 1 }
        }
    }

    override fun setPos(x: Double, y: Double, z: Double) {
        super.setPos(x, y, z)
        // Every move, including the moves the Entity constructor makes, also repositions the
        // collision boxes once they exist.
        if (::collisionParts.isInitialized) updateCollisionParts()
    }

    /**
     * Returns how far the payload sits below its raised position: 0 when fully raised and
     * -liftTravel when fully lowered. Age is in seconds since phaseStart, clamped to 0.
     */
    fun payloadTravelOffset(): Double {
        val age = max(
            level().gameTime - phaseStart, 0L,
        ) / 20.0
        val progress = when (phase) {
            PACKED, IMPACT -> 1.0
            // Rising: the payload stays lowered for 0.45 s, then rises over 0.6 s. At 0.75 s,
            // progress is 1 - 0.3/0.6 = 0.5, so the payload is halfway up.
            DEPLOYING -> 1.0 - ((age - 0.45) / 0.60).coerceIn(0.0, 1.0)
            // Lowering: at 1.5 s, (1.975 - 1.55)/1.5 ≈ 0.28. Full lowering is reached near 2.32 s,
            // about 46 ticks, inside the 60-tick retract.
            RETRACTING -> ((age * 3.95 / 3 - 1.55) / 1.50).coerceIn(0.0, 1.0)
            FINISHED -> 1.0
            else -> 0.0
        }
        return -EquipmentBeaconGeometry.liftTravel * progress
    }

    fun updateCollisionParts() {
        val base = position()
        val payloadY = payloadTravelOffset()
        val authored = EquipmentBeaconGeometry.collision
        val bench = authored[0]
        val drum = authored[3]
        val scanner = authored[5]
        // Uses the drum's largest horizontal extent as a half-width, so the second box is square
        // around the base.
        val radius = maxOf(abs(drum.minX), abs(drum.maxX), abs(drum.minZ), abs(drum.maxZ))
        val boxes = listOf(
            AABB(bench.minX, bench.minY, bench.minZ, bench.maxX, bench.maxY, bench.maxZ),
            AABB(-radius, drum.minY + payloadY, -radius, radius, scanner.maxY + payloadY, radius),
        )
        collisionParts.forEachIndexed { index, part ->
            part.setPos(base)
            // Parts share the parent's previous position so their motion between ticks matches the
            // entity.
            part.xOld = xOld
            part.yOld = yOld
            part.zOld = zOld
            part.setBoundingBox(boxes[index].move(base))
        }
    }
    val phase get() = entityData[PHASE]
    val phaseStart get() = entityData[START]
    val selectedMachine: MachineDeployment?
        get() = MachineDeployment.entries.getOrNull(entityData[MACHINE])
    val prefix: List<Int>
        get() = entityData[PREFIX].mapNotNull { it.digitToIntOrNull() }
    val error get() = entityData[ERROR]
    val inputErrorAt get() = entityData[INPUT_ERROR_AT]
    /**
     * RETRACTING is also reached through the cancel code, so paid does not by itself mean
     * materials were consumed.
     */
    val paid get() = phase == COUNTDOWN || phase == RETRACTING || phase == FINISHED
    val capReleased get() = entityData[CAP_RELEASED]
    val deploymentEnd get() = entityData[DEPLOYMENT_END]
    /**
     * Built from the synced ground height, so it works on clients where groundY is not set.
     */
    val deploymentAnchor: Vec3 get() = Vec3(x, entityData[GROUND].toDouble(), z)
    /**
     * chooseFacing uses this yaw as the preferred facing direction.
     */
    val screenFacingYaw: Float get() = yRot + EquipmentBeaconGeometry.screenYaw

    /**
     * Tick of the last accepted input; acceptInput allows at most one input per game tick.
     */
    private var lastInput = -1L
    /**
     * Server copies of the ground, arrival and launch times, mirrored into GROUND, ARRIVAL and
     * BORN for clients.
     */
    private var groundY = 0.0
    private var arrival = 0L
    private var born = 0L
    /**
     * NaN until the first client sample. After that it only moves forward.
     */
    private var clientFlightClock = Double.NaN
    /**
     * Facing locked in when the code is paid; sendContainer uses it and it is saved.
     */
    private var reservedFacing = Direction.NORTH
    /** Server-side flag: true once the machine container has been spawned, or when none is due. Not synced. */
    private var containerSent = false

    override fun isPushable() = false
    override fun canBeCollidedWith() = false
    /**
     * Defaults use -1 for unset values. With START at -1, tick returns early until scheduleArrival
     * runs.
     */
    override fun defineSynchedData() {
        entityData.define(PHASE, PACKED)
        entityData.define(START, -1L)
        entityData.define(MACHINE, -1)
        entityData.define(PREFIX, "")
        entityData.define(ERROR, 0)
        entityData.define(INPUT_ERROR_AT, -1L)
        entityData.define(GROUND, 0f)
        entityData.define(ARRIVAL, -1L)
        entityData.define(BORN, -1L)
        entityData.define(CAP_RELEASED, false)
        entityData.define(DEPLOYMENT_END, -1L)
    }

    fun configure(surface: Double, arrivalTime: Long, caller: UUID?) {
        owner = caller
        // Places the beacon at spawn height above the surface before the flight clock starts.
        setPos(x, HellpodDeployment.spawnHeight(surface), z)
        scheduleArrival(surface, arrivalTime)
    }

    override fun setDeliveryOwner(owner: UUID?) { this.owner = owner }

    override fun scheduleArrival(surfaceY: Double, arrivalGameTime: Long) {
        groundY = surfaceY
        born = level().gameTime
        // Forces a flight of at least one tick. For example, born 1000 with a requested arrival of
        // 900 gives arrival 1001.
        arrival = max(arrivalGameTime, born + 1)
        entityData[GROUND] = surfaceY.toFloat()
        entityData[ARRIVAL] = arrival
        entityData[BORN] = born
        transition(PACKED, born)
    }

    /**
     * Height at which the landed pod rests, from the ground level and the supply_hellpod profile.
     * getValue throws if that profile is absent.
     */
    private fun landingY(): Double = HellpodDeployment.landingHeight(
        entityData[GROUND].toDouble(),
        AssetCatalog.profiles.getValue("supply_hellpod").podHeight,
    )

    /**
     * Uses only synced values, so server and client evaluate the same curve for a given time.
     */
    private fun heightAt(now: Double) = HellpodFlight.height(
        now,
        entityData[BORN],
        entityData[ARRIVAL],
        HellpodDeployment.spawnHeight(entityData[GROUND].toDouble()),
        landingY(),
        AbstractHellpodEntity.descentBrakeHeight(),
    )

    val flightLaunch get() = this.entityData.get(BORN)
    val flightArrival get() = this.entityData.get(ARRIVAL)

    val flightBraking: Boolean get() = level().gameTime >= HellpodFlight.brakeStart(this.flightLaunch, this.flightArrival)

    /** Moves the client copy along the descent curve without ever stepping its flight clock backwards. */
    fun sampleClientFlight() {
        if (this.phase == PACKED) {
            val now = this.level().gameTime.toDouble()
            if (clientFlightClock.isNaN() || now > clientFlightClock) {
                // Records the clock before moving and copies the position into xo, yo and zo so
                // rendering interpolates from the previous sample.
                clientFlightClock = if (clientFlightClock.isNaN()) now else max(now, clientFlightClock)
                xo = x
                yo = y
                zo = z
                setPos(x, heightAt(clientFlightClock), z)
            }
        } else if (phaseStart >= 0L) {
            setPos(x, landingY(), z)
        }
        updateCollisionParts()
    }

    override fun lerpTo(x: Double, y: Double, z: Double, yaw: Float, pitch: Float, steps: Int, teleport: Boolean) {
        // Until the arrival time has synced, the beacon has no flight curve, so vanilla
        // interpolation applies.
        if (flightArrival < 0L) {
            super.lerpTo(x, y, z, yaw, pitch, steps, teleport)
            return
        }
        // Authoritative flight already knows its own server tick; never compose it with vanilla cubic lerp.
        val authoritativeY = if (phase == PACKED) {
            // Never evaluates the curve at an earlier time than the last client sample, so a
            // server update cannot pull the pod back up.
            heightAt(level().gameTime.toDouble().coerceAtLeast(clientFlightClock.takeIf { !it.isNaN() } ?: 0.0))
        } else landingY()
        setPos(x, authoritativeY, z)
        setRot(yaw, pitch)
    }

    /**
     * While falling, the beacon renders out to 1024 blocks so it is visible from far below.
     */
    override fun shouldRenderAtSqrDistance(distance: Double) = if (phase == PACKED) distance < 1024.0 * 1024.0 else super.shouldRenderAtSqrDistance(distance)

    /**
     * Rotates a local vector about Y by the entity yaw and then offsets it to the entity position.
     * screenHit applies the inverse rotation.
     */
    fun localToWorld(v: Vec3) = v.yRot(-yRot * Mth.DEG_TO_RAD).add(position())
    fun screenCenter() = localToWorld(EquipmentBeaconGeometry.center)
    fun screenNormal() = EquipmentBeaconGeometry.normal.yRot(-yRot * Mth.DEG_TO_RAD)

    /**
     * Intersects the player's look ray with the screen plane, then checks the hit lies within the
     * screen rectangle and is not blocked by blocks.
     */
    fun screenHit(player: Player): Boolean {
        if (phase != ACTIVE) return false
        val eye = player.eyePosition
        val look = player.lookAngle
        val n = screenNormal()
        val center = screenCenter()
        val denom = look.dot(n)
        // The look must point against the screen normal. A ray that is parallel or comes from
        // behind is rejected.
        if (denom >= -1e-4) return false
        val t = center.subtract(eye).dot(n) / denom
        // t is how far along the look ray the plane is hit. It must lie in front of the player and
        // within reach plus 0.2.
        if (t < 0.0 || t > player.entityReach + 0.2) return false
        val hit = eye.add(look.scale(t))
        val local = hit.subtract(center).yRot(yRot * Mth.DEG_TO_RAD)
        // Compares the hit in screen-local axes against half the width and half the height.
        if (abs(local.dot(EquipmentBeaconGeometry.right)) > EquipmentBeaconGeometry.width / 2) return false
        if (abs(local.dot(EquipmentBeaconGeometry.up)) > EquipmentBeaconGeometry.height / 2) return false
        // A block between the eye and the screen point blocks the hit.
        val clip = level().clip(
            ClipContext(eye, hit, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player),
        )
        // Counts as visible if nothing was clipped or the clip landed within 0.1 blocks of the
        // screen point.
        return clip.type == HitResult.Type.MISS || clip.location.distanceToSqr(hit) < 0.01
    }

    override fun isPickable() = true
    override fun interactAt(player: Player, hit: Vec3, hand: InteractionHand): InteractionResult =
        if (hand == InteractionHand.MAIN_HAND && screenHit(player)) {
            if (player is ServerPlayer) openTerminal(player)
            InteractionResult.sidedSuccess(level().isClientSide)
        } else InteractionResult.PASS

    fun openTerminal(player: ServerPlayer): Boolean {
        // Refuses players who have any menu other than their inventory open, as well as spectators
        // and riders.
        if (!screenHit(player) || player.isSpectator || player.isPassenger || player.containerMenu !== player.inventoryMenu) return false
        // Another player is told the terminal is busy. The same operator reopening starts a fresh
        // session.
        if (operator != null && operator != player.uuid) {
            player.displayClientMessage(Component.translatable("terminal.sbw_helldiver.busy"), true)
            return false
        }
        operator = player.uuid
        nonce = UUID.randomUUID()
        // The nonce ties later inputs to this session; each accepted input extends it by another 600 ticks.
        sessionUntil = level().gameTime + 600
        lastInput = -1
        // A new session starts with no machine selected, no code entered and no error showing.
        entityData[MACHINE] = -1
        entityData[PREFIX] = ""
        entityData[ERROR] = 0
        entityData[INPUT_ERROR_AT] = -1L
        sendState(player, true)
        return true
    }

    /**
     * Checks the phase, the operator, the token, the dimension, that the player is alive and
     * within 6 blocks (36 squared), and that the session has not expired.
     */
    private fun valid(player: ServerPlayer, token: UUID) = phase == ACTIVE && operator == player.uuid &&
        nonce == token && player.level() === level() && player.isAlive && !player.isSpectator &&
        !player.isPassenger && player.containerMenu === player.inventoryMenu && player.distanceToSqr(this) < 36.0 &&
        level().gameTime <= sessionUntil

    /**
     * Directions 0 to 3 are code inputs and -1 closes the terminal. The method returns false when
     * the input is refused.
     */
    fun acceptInput(player: ServerPlayer, token: UUID, direction: Int): Boolean {
        if (!valid(player, token)) return false
        if (direction == -1) {
            closeTerminal(); return true
        }
        if (direction !in 0..3 || lastInput == level().gameTime) return false
        lastInput = level().gameTime
        sessionUntil = lastInput + 600
        // Clears the previous error so the error sound and state reflect only this input.
        entityData[ERROR] = 0
        // While a machine is selected, direction 3 goes back to the machine list instead of adding
        // to the code.
        if (selectedMachine != null && direction == 3) {
            entityData[MACHINE] = -1 // Back out of the machine selection.
            entityData[PREFIX] = ""
            EquipmentTerminalAudio.input(player)
            sendState(player, true)
            return true
        }
        val raw = prefix + direction
        val machine = selectedMachine
        if (machine != null) {
            // Once a machine is selected, only direction 1 is accepted, and six of them confirm.
            // The sixth press makes raw.size equal to 6.
            if (direction != 1) return rejectInput(player)
            entityData[PREFIX] = raw.joinToString("")
            EquipmentTerminalAudio.input(player)
            if (raw.size == 6) {
                entityData[PREFIX] = ""
                val facing = chooseFacing(machine)
                if (facing == null) {
                    // Error 1: no facing is available for the machine. Error 2 follows when a
                    // non-creative player lacks the materials, and error 3 when the cooldown
                    // reservation fails.
                    entityData[ERROR] = 1
                } else if (!player.isCreative && !machine.hasMaterials(player.inventory)) {
                    entityData[ERROR] = 2
                } else if (StratagemCooldowns.reserve(player, Stratagems.equipmentDeployment.id, uuid)) {
                    // check throws if consuming fails even after hasMaterials passed.
                    if (!player.isCreative) check(machine.consumeMaterials(player.inventory))
                    player.containerMenu.broadcastChanges()
                    owner = player.uuid
                    reservedFacing = facing
                    containerSent = false
                    val now = level().gameTime
                    // The deployment ends 200 ticks from now, and tick starts retracting 60 ticks
                    // before that.
                    entityData[DEPLOYMENT_END] = now + 200
                    transition(COUNTDOWN, now)
                    // Records the deployment and its 200-tick window in the caller's stratagem
                    // state.
                    StratagemCooldowns.change((level() as ServerLevel).server, player.uuid) { state, time ->
                        state.beginEquipmentDeployment(uuid, time, time + 200, machine.id)
                    }
                    closeTerminal()
                    return true
                } else {
                    entityData[ERROR] = 3
                }
            }
        } else {
            // A full code of cancel inputs retracts the beacon without deploying anything.
            if (raw.all { it == 3 }) {
                entityData[PREFIX] = raw.joinToString("")
                EquipmentTerminalAudio.input(player)
                // Six 3s end the code. Setting containerSent keeps tick from spawning anything,
                // and the 60-tick window matches the retract length.
                if (raw.size == 6) {
                    entityData[PREFIX] = ""
                    containerSent = true
                    val now = level().gameTime
                    entityData[DEPLOYMENT_END] = now + 60
                    transition(RETRACTING, now)
                    closeTerminal()
                } else sendState(player, true)
                return true
            }
            // Keeps machines whose code begins with the inputs so far. If none match, the input is
            // rejected.
            val matches = MachineDeployment.entries.filter { it.code.take(raw.size) == raw }
            if (matches.isEmpty()) return rejectInput(player)
            entityData[PREFIX] = raw.joinToString("")
            EquipmentTerminalAudio.input(player)
            // A full-length match selects that machine. If no facing fits, it shows error 1 and
            // stays unselected.
            matches.firstOrNull { it.code.size == raw.size }?.let {
                entityData[PREFIX] = ""
                if (chooseFacing(it) == null) {
                    entityData[ERROR] = 1
                } else {
                    entityData[MACHINE] = it.ordinal
                }
            }
        }
        if (error > 0) EquipmentTerminalAudio.error(player)
        sendState(player, true)
        return true
    }

    /**
     * Clears the partial code and stamps the error time, but still pushes state. It returns false
     * so the caller reports a refused input.
     */
    private fun rejectInput(player: ServerPlayer): Boolean {
        entityData[PREFIX] = ""
        entityData[INPUT_ERROR_AT] = level().gameTime
        EquipmentTerminalAudio.error(player)
        sendState(player, true)
        return false
    }

    /**
     * Uses the server-side ground height, so this is meaningful only on the server.
     */
    private fun deploymentPoint() = Vec3(x, groundY, z)
    private fun deploymentRoot() = BlockPos.containing(deploymentPoint())
    /**
     * A null result means the machine cannot be placed from this spot; callers treat it as error
     * 1.
     */
    private fun chooseFacing(m: MachineDeployment): Direction? = MachineStructure.choose(
        level() as ServerLevel,
        deploymentRoot(),
        m,
        Direction.fromYRot(screenFacingYaw.toDouble()), this,
    )

    /** Spawns the machine container for the selected machine at the reserved facing. */
    private fun sendContainer() {
        // If there is no machine or the spawn fails, containerSent stays false and tick retries
        // every tick.
        val m = selectedMachine ?: return
        val level = level() as ServerLevel
        val container = ModEntities.MACHINE_CONTAINER.get().create(level) ?: return
        container.configure(
            m,
            deploymentRoot(),
            reservedFacing,
            CompoundTag().apply { owner?.let { putUUID("MachineOwner", it) } },
            true,
            deploymentEnd,
        )
        if (level.addFreshEntity(container)) containerSent = true
    }

    private fun sendState(p: ServerPlayer, open: Boolean) {
        // Fake players have no network connection.
        if (p is FakePlayer) return
        // Sends the current selection, partial code and error to this one player, together with
        // the session nonce.
        BeaconNetwork.CHANNEL.send(
            PacketDistributor.PLAYER.with { p },
            EquipmentTerminalStatePacket(
                id,
                uuid,
                nonce ?: UUID(0, 0),
                open,
                entityData[MACHINE],
                entityData[PREFIX],
                error,
            ),
        )
    }

    /**
     * Tells an operator who is still online that the terminal closed, then ends the session.
     * sessionUntil is left as is.
     */
    private fun closeTerminal() {
        val id = operator
        if (id != null) {
            (level() as? ServerLevel)?.server?.playerList?.getPlayer(id)?.let { sendState(it, false) }
        }
        operator = null
        nonce = null
    }

    private fun transition(value: Int, start: Long) {
        entityData[PHASE] = value
        entityData[START] = start
    }

    override fun tick() {
        super.tick()
        // Phase logic runs only on the server and only after scheduleArrival has set a start.
        if (phaseStart < 0L || level().isClientSide) return
        // In a dimension where stratagems are not allowed, the beacon ends any session and removes
        // itself.
        if (!Stratagems.dimensionAllowed(level().dimension().location().toString())) {
            closeTerminal()
            discard()
            return
        }
        val now = level().gameTime
        when (phase) {
            // Both phases try to spawn the container. After a cancel code, containerSent is
            // already true.
            COUNTDOWN -> if (!containerSent) sendContainer()
            RETRACTING -> if (!containerSent) sendContainer()
        }
        // Ends the session when the operator is offline or valid() fails, for example after moving
        // away or running out of time.
        if (operator != null) {
            val player = (level() as ServerLevel).server.playerList.getPlayer(operator!!)
            if (player == null || nonce == null || !valid(player, nonce!!)) {
                closeTerminal()
            }
        }
        if (phase == COUNTDOWN && now >= deploymentEnd - 60) {
            // Back-dates the retract start to exactly deploymentEnd - 60. Accepting at 1000 gives
            // an end of 1200, a retract from 1140, and FINISHED at 1200.
            transition(RETRACTING, deploymentEnd - 60)
        }
        // Maps the beacon's phases onto the shared pod phases. ACTIVE and COUNTDOWN both map to
        // ACTIVE.
        val podPhase = when (phase) {
            PACKED -> AbstractHellpodEntity.Phase.FALLING
            IMPACT -> AbstractHellpodEntity.Phase.IMPACT
            DEPLOYING -> AbstractHellpodEntity.Phase.DEPLOYING
            RETRACTING -> AbstractHellpodEntity.Phase.RETRACTING
            FINISHED -> AbstractHellpodEntity.Phase.DONE
            else -> AbstractHellpodEntity.Phase.ACTIVE
        }
        val age = (now - phaseStart).coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
        when (podPhase) {
            AbstractHellpodEntity.Phase.FALLING -> {
                // Flight length is at least one tick. The beacon lands on the first tick where the
                // time since launch reaches it.
                val duration = max(arrival - born, 1L)
                val flightAge = (now - born).coerceIn(0L, duration)
                deltaMovement = Vec3.ZERO
                setPos(x, if (flightAge >= duration) landingY() else heightAt(now.toDouble()), z)
                if (flightAge >= duration) {
                    // Turns physics back on and applies the landing effects at the ground height.
                    noPhysics = false
                    HellpodImpact.apply(this, groundY)
                    (level() as? ServerLevel)?.sendParticles(
                        ParticleTypes.CLOUD, x, y + 0.05, z, 32, 0.8, 0.12, 0.8, 0.04,
                    )
                    transition(IMPACT, now)
                }
            }
            // The impact pause lasts 10 ticks.
            AbstractHellpodEntity.Phase.IMPACT -> if (age >= 10) {
                transition(DEPLOYING, now)
                releaseCap()
            }
            AbstractHellpodEntity.Phase.DEPLOYING -> {
                // Tries to release the cap on every tick until it succeeds, then opens to ACTIVE
                // after 44 ticks.
                releaseCap()
                if (age >= 44) transition(ACTIVE, now)
            }
            // After 60 ticks of retracting, the beacon is marked FINISHED and removed.
            AbstractHellpodEntity.Phase.RETRACTING -> if (age >= 60) {
                transition(FINISHED, now)
                discard()
            }
            // Age is clamped to at least 0, so a FINISHED beacon is removed on its next tick.
            AbstractHellpodEntity.Phase.DONE -> if (age >= 0) discard()
            else -> {}
        }
        updateCollisionParts()
    }

    private fun releaseCap() {
        // The cap spawns only once, and a failed spawn is retried on the next call.
        if (capReleased) return
        val cap = ModEntities.HELLPOD_CAP.get().create(level()) ?: return
        cap.ejectFrom(this)
        if (level().addFreshEntity(cap)) entityData[CAP_RELEASED] = true
    }

    /**
     * Reading a save resets the code, error and input-error state. Operator and nonce are not
     * saved.
     */
    override fun readAdditionalSaveData(n: CompoundTag) {
        groundY = n.getDouble("Ground")
        arrival = n.getLong("Arrival")
        born = n.getLong("Born")
        reservedFacing = Direction.from3DDataValue(n.getInt("ReservedFacing"))
        containerSent = n.getBoolean("ContainerSent")
        owner = if (n.hasUUID("Owner")) n.getUUID("Owner") else null
        entityData[GROUND] = groundY.toFloat()
        entityData[ARRIVAL] = arrival
        entityData[BORN] = born
        // Phase is clamped to 0..6, the range of the phase constants.
        entityData[PHASE] = n.getInt("Phase").coerceIn(PACKED, IMPACT)
        entityData[START] = n.getLong("Start")
        // Only machine indexes -1 to 1 survive loading, and anything else is clamped into that
        // range.
        entityData[MACHINE] = n.getInt("Machine").coerceIn(-1, 1)
        entityData[PREFIX] = ""
        entityData[ERROR] = 0
        entityData[INPUT_ERROR_AT] = -1L
        // PHASE and START must be set before these fallbacks, which read phase and phaseStart.
        // Without the key, the cap counts as released once past PACKED and IMPACT.
        entityData[CAP_RELEASED] = if (n.contains("CapReleased")) n.getBoolean("CapReleased") else (phase != PACKED && phase != IMPACT)
        // Without a stored end, the end is rebuilt from the phase start: 60 ticks for RETRACTING
        // and 200 otherwise.
        entityData[DEPLOYMENT_END] = if (n.contains("DeploymentEnd")) n.getLong("DeploymentEnd") else phaseStart + if (phase == RETRACTING) 60 else 200
    }

    override fun addAdditionalSaveData(n: CompoundTag) {
        n.putDouble("Ground", groundY)
        n.putLong("Arrival", arrival)
        n.putLong("Born", born)
        owner?.let { n.putUUID("Owner", it) }
        n.putInt("Phase", phase)
        n.putLong("Start", phaseStart)
        n.putInt("Machine", entityData[MACHINE])
        n.putBoolean("CapReleased", capReleased)
        n.putLong("DeploymentEnd", deploymentEnd)
        n.putInt("ReservedFacing", reservedFacing.get3DDataValue())
        n.putBoolean("ContainerSent", containerSent)
    }

    companion object {
        /**
         * The numbers are not in flow order. IMPACT is 6, the highest value, which the load clamp
         * relies on.
         */
        const val PACKED = 0
        const val DEPLOYING = 1
        const val ACTIVE = 2
        const val RETRACTING = 3
        const val COUNTDOWN = 4
        const val FINISHED = 5
        const val IMPACT = 6

        /**
         * Synched keys registered on this class. tick and the client renderer both read PHASE and
         * START to time the animation.
         */
        private val PHASE = SynchedEntityData.defineId(EquipmentDeploymentBeaconEntity::class.java, EntityDataSerializers.INT)
        private val START = SynchedEntityData.defineId(EquipmentDeploymentBeaconEntity::class.java, EntityDataSerializers.LONG)
        private val MACHINE = SynchedEntityData.defineId(EquipmentDeploymentBeaconEntity::class.java, EntityDataSerializers.INT)
        private val PREFIX = SynchedEntityData.defineId(EquipmentDeploymentBeaconEntity::class.java, EntityDataSerializers.STRING)
        private val ERROR = SynchedEntityData.defineId(EquipmentDeploymentBeaconEntity::class.java, EntityDataSerializers.INT)
        private val INPUT_ERROR_AT = SynchedEntityData.defineId(EquipmentDeploymentBeaconEntity::class.java, EntityDataSerializers.LONG)
        private val GROUND = SynchedEntityData.defineId(EquipmentDeploymentBeaconEntity::class.java, EntityDataSerializers.FLOAT)
        private val ARRIVAL = SynchedEntityData.defineId(EquipmentDeploymentBeaconEntity::class.java, EntityDataSerializers.LONG)
        private val BORN = SynchedEntityData.defineId(EquipmentDeploymentBeaconEntity::class.java, EntityDataSerializers.LONG)
        private val CAP_RELEASED = SynchedEntityData.defineId(EquipmentDeploymentBeaconEntity::class.java, EntityDataSerializers.BOOLEAN)
        private val DEPLOYMENT_END = SynchedEntityData.defineId(EquipmentDeploymentBeaconEntity::class.java, EntityDataSerializers.LONG)
    }
}
