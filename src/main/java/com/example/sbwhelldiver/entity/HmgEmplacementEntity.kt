/*
 * The heavy machine gun emplacement. A player mounts it once it is active and becomes its
 * operator; the gun follows the operator's view, and while the trigger is held (HmgInputPacket)
 * it fires a round every FIRE_INTERVAL ticks from its magazine, then feeds a new one. Each shot
 * bumps a synced shot serial that clients use for recoil. Subclasses change the handling and what
 * a round is.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.entity.projectile.ProjectileEntity
import com.example.sbwhelldiver.asset.AssetCatalog
import com.example.sbwhelldiver.init.ModEntities
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level
import net.minecraft.world.phys.Vec2
import net.minecraft.world.phys.Vec3

open class HmgEmplacementEntity(type: EntityType<*>, level: Level) : AbstractHellpodEntity(type, level) {
    /**
     * Of these tuning values, this class itself reads only nextBarrel, for each shot's barrel, and
     * weaponPivot, for the muzzle and camera; they are open so subclasses can override them.
     */
    open val needsFirstMountLevelling: Boolean get() = true
    open val ergonomics: Double get() = 20.0
    open val mechanicalErgonomics: Double get() = 20.0
    open val nextBarrel: Int get() = 0
    open val verticalAimKick: Float get() = 1.2f
    open val maximumAimKick: Float get() = 3f
    open val singleShotAimRecoil: Boolean get() = false
    open val aimSpeedMultiplier: Double get() = 1.0
    open val minimumClosingSpeed: Double get() = 6.0
    open val horizontalAimKick: Double get() = 0.08
    open val aimZoom: Double get() = 2.0
    open val weaponPivot: Vec3 get() = Vec3(0.0, 1.2, 0.0)
    open val operatorOffset: Vec3 get() = Vec3(0.0, 0.0, -1.0)
    open val waitForManualDismount: Boolean get() = false
    /** The rounds its profile carries, by the entity type's id. */
    open val magazineSize: Int get() = AssetCatalog.profiles.getValue(BuiltInRegistries.ENTITY_TYPE.getKey(type).path).totalAmmo

    /**
     * Last trigger state from the operator's client; it is cleared whenever no operator is
     * mounted, so a new rider does not inherit a held trigger.
     */
    private var triggerHeld = false
    /**
     * -1 means not yet loaded; the first active tick with an operator fills it to magazineSize, so
     * a pod loaded without HmgRounds also starts full.
     */
    private var rounds = -1
    /**
     * Game time the current feed began, or -1 while the magazine holds rounds; it is a plain
     * field, so reloadAge and isFeeding follow it only on the server.
     */
    private var feedStart = -1L

    val shotSerial: Int get() = f_19804_.m_135370_(SHOT_SERIAL)
    /**
     * Synced game time of the latest shot; the fire-rate gate and shotAgeSeconds both measure from
     * it, and starting at 0 lets the first shot fire at once.
     */
    private val lastShot: Long get() = f_19804_.m_135370_(LAST_SHOT)
    /** Ticks since the current feed began, or 0 while not feeding. */
    val reloadAge: Int get() = if (feedStart < 0L) 0 else (level().gameTime - feedStart).toInt()
    val isFeeding: Boolean get() = feedStart >= 0L

    override fun m_8097_() {
        super.m_8097_()
        f_19804_.m_135372_(SHOT_SERIAL, 0)
        f_19804_.m_135372_(LAST_SHOT, 0L)
    }

    open fun shouldRiderSit() = false

    /**
     * The operator is the first passenger, and only when that passenger is a player.
     */
    fun getOperator(): Player? = firstPassenger as? Player

    /** The operator's trigger, as their client reports it. */
    fun setTrigger(player: Player, held: Boolean) {
        // Reports from anyone but the current operator are ignored, so a packet from a rider who
        // has left cannot fire the gun.
        if (getOperator() === player) triggerHeld = held
    }

    /**
     * While someone rides it the pod stays; once unmanned it retracts as soon as LIFETIME active
     * ticks have passed.
     */
    override fun shouldRetract() = getOperator() == null

    override fun m_6096_(player: Player, hand: InteractionHand): InteractionResult {
        // Mounting needs the ACTIVE phase, a free seat and a player not already riding something;
        // otherwise the click passes through.
        if (phase != Phase.ACTIVE || getOperator() != null || player.isPassenger) return InteractionResult.PASS
        // Only the server starts the ride; the client still reports success so the hand swings.
        if (!level().isClientSide) player.startRiding(this)
        return InteractionResult.sidedSuccess(level().isClientSide)
    }

    /**
     * Follows the emplacement's own rotation, which tickActive copies from the operator; the
     * barrel index does not change the direction here.
     */
    fun firingDirection(barrel: Int): Vec3 = Vec3.directionFromRotation(xRot, yRot)

    /**
     * The pivot is turned by the negated yaw in radians to follow the gun's heading, then the
     * muzzle sits 1.5 blocks out along the firing direction.
     */
    fun muzzlePosition(barrel: Int): Vec3 =
        position().add(weaponPivot.yRot(-yRot * net.minecraft.util.Mth.DEG_TO_RAD)).add(firingDirection(barrel).scale(1.5))

    /**
     * Adds the partial tick for smooth animation: 10 ticks after a shot with partial 0.5 gives (10
     * + 0.5) / 20 = 0.525 seconds.
     */
    fun shotAgeSeconds(partial: Float): Float = (level().gameTime - lastShot + partial) / 20f

    /**
     * Half a block above the weapon pivot on the interpolated position; unlike the muzzle, the
     * pivot is not turned by yaw here.
     */
    open fun getCameraPosition(partialTicks: Float, renderViewEntity: Player, zoom: Boolean, isFirstPersonView: Boolean): Vec3 =
        getPosition(partialTicks).add(weaponPivot).add(0.0, 0.5, 0.0)

    open fun getCameraRotation(partialTicks: Float, renderViewEntity: Player, zoom: Boolean, isFirstPersonView: Boolean): Vec2 =
        Vec2(renderViewEntity.getViewYRot(partialTicks), renderViewEntity.getViewXRot(partialTicks))

    /** Fires one round from [player]'s emplacement; false when nothing was fired. */
    open fun fireRound(level: ServerLevel, player: Player): Boolean {
        // When the bullet type does not create a ProjectileEntity nothing fires and tickActive
        // neither counts the shot nor spends a round; the round flies at speed 8 with no added
        // inaccuracy.
        val round = ModEntities.SENTRY_BULLET.get().create(level) as? ProjectileEntity ?: return false
        val direction = firingDirection(nextBarrel)
        round.owner = player
        round.setPos(muzzlePosition(nextBarrel))
        round.setDamage(ROUND_DAMAGE)
        round.shoot(direction.x, direction.y, direction.z, 8f, 0f)
        return level.addFreshEntity(round)
    }

    override fun tickActive() {
        val level = level() as? ServerLevel ?: return
        // With no operator the trigger is forced off and nothing else runs; a feed's completion is
        // then checked only once someone mounts, though its time keeps counting from feedStart.
        val operator = getOperator() ?: return run { triggerHeld = false }
        setRot(operator.yRot, operator.xRot)
        if (rounds < 0) rounds = magazineSize
        if (isFeeding) {
            if (reloadAge >= FEED_TICKS) { feedStart = -1L; rounds = magazineSize }
            return
        }
        // At most one shot per FIRE_INTERVAL ticks: a shot at tick 100 allows the next at 103,
        // about 6.7 rounds a second while held.
        if (!triggerHeld || level.gameTime - lastShot < FIRE_INTERVAL) return
        if (fireRound(level, operator)) {
            f_19804_.m_135381_(SHOT_SERIAL, shotSerial + 1)
            f_19804_.m_135381_(LAST_SHOT, level.gameTime)
            // The shot that empties the magazine starts the feed, e.g. at tick 200, and the refill
            // to magazineSize comes at tick 260.
            if (--rounds <= 0) feedStart = level.gameTime
        }
    }

    /**
     * The trigger is not saved, so a reloaded gun starts with it released.
     */
    override fun m_7380_(tag: CompoundTag) {
        super.m_7380_(tag)
        tag.putInt("HmgRounds", rounds)
        tag.putLong("HmgFeedStart", feedStart)
    }

    override fun m_7378_(tag: CompoundTag) {
        super.m_7378_(tag)
        rounds = if (tag.contains("HmgRounds")) tag.getInt("HmgRounds") else -1
        feedStart = if (tag.contains("HmgFeedStart")) tag.getLong("HmgFeedStart") else -1L
    }

    companion object {
        const val FIRE_INTERVAL = 3L
        const val FEED_TICKS = 60
        const val ROUND_DAMAGE = 18f

        private val SHOT_SERIAL = SynchedEntityData.m_135353_(HmgEmplacementEntity::class.java, EntityDataSerializers.f_135028_)
        private val LAST_SHOT = SynchedEntityData.m_135353_(HmgEmplacementEntity::class.java, EntityDataSerializers.f_244073_)
    }
}
