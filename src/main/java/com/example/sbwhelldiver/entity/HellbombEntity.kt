/*
 * Models a hellbomb that follows a scheduled, time-driven descent, lands, and after a deploy delay
 * offers a front-window terminal where one player enters a direction code to light its fuse. The
 * server tick interpolates height until the arrival tick, then applies the impact and calls
 * finishDeployment; after landing it checks the terminal session and the fuse. Opening a session
 * sets operator, token and sessionEnd, and acceptInput must send back that token. A full correct
 * code sets the fuse ticks and holds the chunk loaded until detonate or removal releases it. Most
 * state lives in synched entity data so clients sample the same flight curve and see progress.
 */
package com.example.sbwhelldiver.entity

import com.atsuishio.superbwarfare.init.ModSounds
import com.atsuishio.superbwarfare.network.message.receive.ClientIndicatorMessage
import com.atsuishio.superbwarfare.tools.MinecraftUtil
import com.example.sbwhelldiver.network.BeaconNetwork
import com.example.sbwhelldiver.network.EquipmentTerminalStatePacket
import com.example.sbwhelldiver.survival.EquipmentTerminalAudio
import java.util.Comparator
import java.util.UUID
import kotlin.math.abs
import net.minecraft.core.Holder
import net.minecraft.core.particles.ParticleTypes
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.protocol.Packet
import net.minecraft.network.protocol.game.ClientGamePacketListener
import net.minecraft.network.protocol.game.ClientboundSoundPacket
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.server.level.ServerLevel
import net.minecraft.server.level.ServerPlayer
import net.minecraft.server.level.TicketType
import net.minecraft.sounds.SoundSource
import net.minecraft.world.InteractionHand
import net.minecraft.world.InteractionResult
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.ChunkPos
import net.minecraft.world.level.ClipContext
import net.minecraft.world.level.Level
import net.minecraft.world.phys.HitResult
import net.minecraft.world.phys.Vec3
import net.minecraftforge.network.NetworkHooks
import net.minecraftforge.network.PacketDistributor

/**
 * 地狱炸弹实体：从高空落下，着陆展开后可在前窗终端输入方向代码点燃引信，
 * 倒计时结束（或引信燃烧中被打爆）时爆炸。
 */
class HellbombEntity(type: EntityType<*>, level: Level) : Entity(type, level), HellpodDelivery {
    /**
     * Server-side damage pool starting at MAX_HEALTH (60); it is saved as Health but kept out of
     * synched data.
     */
    private var health = MAX_HEALTH
    /**
     * Player credited for the blast: set through setDeliveryOwner, then replaced by whoever
     * completes the code; detonate resolves it to a player only when the level lookup finds one.
     */
    private var owner: UUID? = null

    /** 当前正在操作终端的玩家 UUID。 */
    private var operator: UUID? = null

    /** 终端会话 nonce；`null` 表示没有打开的会话。 */
    private var token: UUID? = null

    /** 会话空闲超时的游戏刻：打开时与每次有效输入时刷新。 */
    private var sessionEnd = 0L

    /** 上一次处理输入的游戏刻；同一刻只处理一次输入。 */
    private var lastInput = -1L

    /** 引信燃烧期间保持加载的区块；null 表示未持有。 */
    private var heldChunk: ChunkPos? = null

    /**
     * Views over synched data, so client and server read the same values; a fuseEnd of 0 means the
     * fuse is unlit.
     */
    val landed: Boolean get() = f_19804_.m_135370_(LANDED)
    val fuseEnd: Long get() = f_19804_.m_135370_(FUSE_END)
    val fuseStart: Long get() = f_19804_.m_135370_(FUSE_START)

    /** 飞行弧线所需的起始刻 / 到达刻。 */
    val flightLaunch: Long get() = f_19804_.m_135370_(LAUNCH)
    val flightArrival: Long get() = f_19804_.m_135370_(ARRIVAL)

    /** 着陆时刻；-1 = 未记录。 */
    val landedAt: Long get() = f_19804_.m_135370_(LANDED_AT)

    /** 着陆后经过展开时间即可使用终端。 */
    val terminalReady: Boolean
        get() = landed && (landedAt < 0L || m_9236_().m_46467_() >= landedAt + 10 + DEPLOY_TICKS)

    /**
     * Both heights are stored as Float, so the Double given to scheduleArrival is rounded;
     * landingY sits 0.36 below surfaceY.
     */
    private val surfaceY: Double get() = f_19804_.m_135370_(SURFACE_Y).toDouble()
    private val startY: Double get() = f_19804_.m_135370_(START_Y).toDouble()

    /** 着陆后的实体 Y：落点表面下沉一点。 */
    private val landingY: Double get() = surfaceY - 0.36

    /** 终端可接收输入：已就绪、未点燃、未移除。 */
    val acceptingInput: Boolean
        get() = terminalReady && fuseEnd == 0L && !m_213877_()

    /**
     * progress counts correct digits entered, from 0 up to CODE_LENGTH; errorUntil is 0 when no
     * error is shown.
     */
    val progress: Int get() = f_19804_.m_135370_(PROGRESS)
    val errorUntil: Long get() = f_19804_.m_135370_(ERROR_UNTIL)

    /** 代码第 index 位的方向（每位 2 bit）。 */
    fun direction(index: Int): Int = (f_19804_.m_135370_(CODE) shr (index * 2)) and 0b11
    override fun setDeliveryOwner(owner: UUID?) { this.owner = owner }

    /** 着陆落定：生成代码、标记着陆、关闭重力并恢复碰撞。 */
    fun finishDeployment() {
        // A random value below 1 shl 12 = 4096 fills exactly CODE_LENGTH two-bit digits, leaving
        // all higher bits zero.
        f_19804_.m_135381_(CODE, f_19796_.m_188503_(1 shl (CODE_LENGTH * 2)))
        f_19804_.m_135381_(LANDED, true)
        // Gravity stays off after landing while collisions come back, so the grounded bomb blocks
        // movement without falling.
        m_20242_(true)
        f_19794_ = false
    }

    /** 记录飞行参数：落点表面高度、起始刻、到达刻与起始 Y。 */
    override fun scheduleArrival(surfaceY: Double, arrivalGameTime: Long) {
        // Written to synched data so sampleClientFlight reproduces the server's curve; launch is
        // the current tick and start Y the current position.
        f_19804_.m_135381_(SURFACE_Y, surfaceY.toFloat())
        f_19804_.m_135381_(LAUNCH, m_9236_().m_46467_())
        f_19804_.m_135381_(ARRIVAL, arrivalGameTime)
        f_19804_.m_135381_(START_Y, m_20186_().toFloat())
        // Physics is disabled during the scripted flight so collisions cannot alter the height;
        // the tick turns it back off on arrival.
        m_20242_(true); f_19794_ = true
    }

    /** 给定时刻的飞行高度，服务端与客户端共用 [HellpodFlight] 的公式。 */
    fun flightHeight(time: Double) =
        HellpodFlight.height(time, flightLaunch, flightArrival, startY, landingY, AbstractHellpodEntity.descentBrakeHeight())

    /** 客户端按当前时刻直接采样飞行高度。 */
    fun sampleClientFlight() {
        // While arrival is -1 nothing is scheduled and the synced position is left alone;
        // otherwise the current Y is copied into f_19855_ before the new position is set.
        if (flightArrival < 0L) return
        f_19855_ = m_20186_()
        m_6034_(m_20185_(), if (landed) landingY else flightHeight(m_9236_().m_46467_().toDouble()), m_20189_())
    }

    /**
     * In flight the bomb renders for any distance value below 1024*1024, keeping the descent
     * visible from far away; once landed the default rule applies.
     */
    override fun m_6783_(distance: Double): Boolean =
        if (!landed) distance < 1024.0 * 1024.0 else super.m_6783_(distance)

    override fun m_8119_() {
        super.m_8119_()
        // Everything below runs on the server only; clients follow the synched data.
        val level = m_9236_() as? ServerLevel ?: return
        if (!landed) {
            if (flightArrival < 0L) return
            // 飞行阶段：按时间插值高度，到达时刻后落地
            val now = m_9236_().m_46467_()
            // Clamping duration to at least 1 lets an arrival at or before launch finish on the
            // first tick; e.g. launch 100, arrival 300, now 350 gives age 200 = duration, so it
            // counts as arrived.
            val duration = (flightArrival - flightLaunch).coerceAtLeast(1L)
            val age = (now - flightLaunch).coerceIn(0L, duration)
            val arrived = age >= duration
            // Velocity is zeroed so the position comes only from the time-based height.
            m_20256_(Vec3.f_82478_)
            m_6034_(m_20185_(), if (arrived) landingY else flightHeight(now.toDouble()), m_20189_())
            if (arrived) {
                f_19794_ = false
                HellpodImpact.apply(this, surfaceY)
                level.m_8767_(ParticleTypes.f_123796_, m_20185_(), m_20186_() + 0.05, m_20189_(), 32, 0.8, 0.12, 0.8, 0.04)
                // LANDED_AT is set before finishDeployment so terminalReady waits 10 +
                // DEPLOY_TICKS = 34 ticks; landing at tick 1000 opens the terminal at 1034.
                f_19804_.m_135381_(LANDED_AT, level.m_46467_()); finishDeployment()
            }
            return
        }

        // 操作员离线、离开或会话超时时关闭终端
        val operator = this.operator
        // The operator is looked up by UUID in this level; if absent or no longer valid the
        // session closes, with null meaning no close packet is sent.
        val player = if (operator != null) level.m_46003_(operator) as? ServerPlayer else null
        if (this.operator != null && (player == null || !valid(player))) closeTerminal(player)
        // A lit fuse detonates once game time reaches fuseEnd; until then each tick holds the
        // chunk and drives the fuse audio.
        if (fuseEnd > 0L) {
            if (level.m_46467_() >= fuseEnd) detonate(level)
            else {
                keepLoaded(level)
                HellbombAudio.fixedTick(level, this, fuseStart, fuseEnd)
            }
        }
    }

    /** 引信燃烧期间保持所在区块加载；已持有时不重复申请。 */
    private fun keepLoaded(level: ServerLevel) {
        // heldChunk prevents a second ticket; the ticket is added with level 2 and this entity's
        // UUID, and removal releases the same combination.
        if (heldChunk != null) return
        val chunk = m_146902_()
        level.m_7726_().m_8387_(TICKET, chunk, 2, f_19820_)
        heldChunk = chunk
    }

    /**
     * Releases the ticket taken by keepLoaded with the same chunk, level and UUID, and clears the
     * field before the superclass runs.
     */
    override fun m_142687_(reason: Entity.RemovalReason) {
        val level = m_9236_() as? ServerLevel
        heldChunk?.let { level?.m_7726_()?.m_8438_(TICKET, it, 2, f_19820_) }
        heldChunk = null
        super.m_142687_(reason)
    }

    /**
     * The two state-dependent overrides return true only while landed and not removed; the middle
     * one always returns false.
     */
    override fun m_6087_() = landed && !m_213877_()
    override fun m_6094_() = false
    override fun m_5829_() = landed && !m_213877_()

    override fun m_6469_(source: DamageSource, amount: Float): Boolean {
        // Hits are ignored on the client, during flight and after removal.
        if (m_9236_().f_46443_ || !landed || m_213877_()) return false
        // 忽略无限、NaN 或非正的伤害
        if (!amount.isFinite() || amount <= 0.0f) return false
        // Sources the entity is invulnerable to are rejected before health changes.
        if (m_6673_(source)) return false

        health -= amount

        // 给攻击者发命中提示音（音量随伤害增大）与命中指示
        val hitSource = source.m_7639_() as? ServerPlayer
        if (hitSource != null) {
            // Volume grows linearly with damage capped at 60: 15 damage gives 0.25 + 2.75*0.25 =
            // 0.9375, and 60 or more gives 3.0; pitch falls within 0.9..1.0.
            val volume = 0.25f + 2.75f * (amount.coerceAtMost(60.0f) / 60.0f)
            val pitch = 0.9f + f_19796_.m_188501_() * 0.1f
            hitSource.f_8906_.m_9829_(
                ClientboundSoundPacket(
                    Holder.m_205709_(ModSounds.INDICATION_VEHICLE.get()),
                    SoundSource.PLAYERS,
                    hitSource.m_20185_(), hitSource.m_20188_(), hitSource.m_20189_(),
                    volume, pitch, m_9236_().f_46441_.m_188505_(),
                )
            )
            MinecraftUtil.sendPacket(hitSource, ClientIndicatorMessage(3, 5))
        }

        // One hit can push health below zero; the removed check at the top stops any later hit
        // from reaching here again.
        if (health <= 0.0f) {
            // 引信已点燃时被打爆会直接爆炸，否则只移除
            if (fuseEnd > 0L) detonate(m_9236_() as ServerLevel) else m_146870_()
        }
        return true
    }

    /** 移除实体并在其位置引发地狱炸弹爆炸。 */
    private fun detonate(level: ServerLevel) {
        // After the first call removes the entity, later calls return here, so only one explosion
        // is spawned.
        if (m_213877_()) return
        m_146870_()
        val owner = owner?.let { level.m_8791_(it) }
        // The explosion is centred 0.9 above the entity position.
        val pos = m_20182_().m_82520_(0.0, 0.9, 0.0)
        SentryExplosion.hellbomb(level, this, owner, pos)
    }

    /** 把模型本地向量按实体朝向旋转到世界坐标。 */
    private fun rotated(vector: Vec3) =
        vector.m_82524_(Math.toRadians(-m_146908_().toDouble()).toFloat())

    /** 前窗屏幕中心的世界位置。 */
    fun screenCenter(): Vec3 =
        m_20182_().m_82549_(rotated(SCREEN_CENTER.m_82490_(MODEL_SCALE.toDouble()))).m_82520_(0.0, -0.040575441276693346, 0.0)

    /** 前窗屏幕外法线的世界向量。 */
    fun screenNormal() = rotated(Vec3(0.0, 0.0, -1.0))

    /** 玩家视线是否在 5 格内落在前窗屏幕上且未被方块遮挡。 */
    private fun lookingAtScreen(player: Player): Boolean {
        // Ray–plane intersection: the view direction must point against the screen's outward
        // normal, and the 1e-4 margin rejects near-parallel views.
        val eye = player.m_146892_()
        val directionAlongEyeRay = player.m_20154_()
        val normal = screenNormal()
        val center = screenCenter()
        val denom = directionAlongEyeRay.m_82526_(normal)
        if (denom >= -1.0e-4) return false
        // t = ((center - eye)·normal) / (dir·normal) is the distance along the eye ray to the
        // screen plane; only hits 0..5 blocks ahead count.
        val distance = center.m_82546_(eye).m_82526_(normal) / denom
        if (distance !in 0.0..5.0) return false
        val hit = eye.m_82549_(directionAlongEyeRay.m_82490_(distance))
        // Rotating by +yaw undoes rotated(), giving screen-local x and y; the half-extents are
        // 0.492*1.22/2 ≈ 0.300 and 0.289*1.22/2 ≈ 0.176.
        val local = hit.m_82546_(center).m_82524_(Math.toRadians(m_146908_().toDouble()).toFloat())
        if (abs(local.f_82479_) > SCREEN_WIDTH * MODEL_SCALE / 2) return false
        if (abs(local.f_82480_) > SCREEN_HEIGHT * MODEL_SCALE / 2) return false
        // The block raycast from eye to hit point must miss, so a wall between player and screen
        // stops interaction.
        return m_9236_().m_45547_(ClipContext(
            eye,
            hit,
            ClipContext.Block.COLLIDER,
            ClipContext.Fluid.NONE,
            player,
        )).m_6662_() == HitResult.Type.MISS
    }

    /**
     * Interact-at goes to the same handler, so every click must still pass the look-at-screen
     * check.
     */
    override fun m_7111_(player: Player, hit: Vec3, hand: InteractionHand): InteractionResult =
        m_6096_(player, hand)

    /** 主手对准前窗右键打开终端会话。 */
    override fun m_6096_(player: Player, hand: InteractionHand): InteractionResult {
        // Both sides run this check, so the client also passes unless the player aims at the
        // screen with the main hand.
        if (hand != InteractionHand.MAIN_HAND || !acceptingInput || !lookingAtScreen(player)) return InteractionResult.PASS
        if (player is ServerPlayer) {
            // Another player is refused while a session is held; the current operator may reopen,
            // which makes a new token and voids the old one.
            if (!valid(player) || (operator != null && operator != player.m_20148_())) return InteractionResult.FAIL
            operator = player.m_20148_()
            token = UUID.randomUUID()
            // The session idles out 600 ticks after opening; each accepted direction pushes this
            // forward.
            sessionEnd = m_9236_().m_46467_() + 600
            lastInput = -1L
            f_19804_.m_135381_(PROGRESS, 0)
            f_19804_.m_135381_(ERROR_UNTIL, 0L)
            sendState(player, true)
        }
        // Returns a side-dependent success result, so the same call serves both sides.
        return InteractionResult.m_19078_(m_9236_().f_46443_)
    }

    /** 玩家能否操作终端：同维度、存活、非旁观、未骑乘、未开界面、6 格内，操作员会话未超时。 */
    private fun valid(player: ServerPlayer) =
        acceptingInput && player.m_9236_() == m_9236_() && player.m_6084_() && !player.m_5833_() &&
            !player.m_20159_() && player.f_36096_ == player.f_36095_ &&
            m_20280_(player) < 6.0 * 6.0 &&
            (operator != player.m_20148_() || m_9236_().m_46467_() <= sessionEnd)

    /**
     * 处理终端方向输入（-1 = 关闭）：需操作员与 nonce 匹配；输错则进度清零并短暂显示错误，
     * 输满 [CODE_LENGTH] 位后点燃引信。
     */
    fun acceptInput(player: ServerPlayer, nonce: UUID, arrow: Int) {
        // Input is dropped silently unless it comes from the operator with the current token and
        // still passes valid, so a nonce from a replaced session has no effect.
        if (operator != player.m_20148_() || token != nonce || !valid(player)) return
        if (arrow == -1) { closeTerminal(player); return }
        val now = m_9236_().m_46467_()
        // Values outside 0..3 and a second input in the same tick are ignored and do not extend
        // the session.
        if (arrow !in 0..3 || lastInput == now) return
        lastInput = now
        sessionEnd = now + 600
        val current = progress
        // A wrong digit restarts from digit 0 and shows the error for 8 ticks; e.g. with digits
        // 3,1,2…, progress 2 and arrow 0, progress goes back to 0.
        if (arrow != direction(current)) {
            f_19804_.m_135381_(PROGRESS, 0)
            f_19804_.m_135381_(ERROR_UNTIL, now + 8)
            EquipmentTerminalAudio.error(player)
            return
        }
        EquipmentTerminalAudio.input(player)
        f_19804_.m_135381_(ERROR_UNTIL, 0L)
        f_19804_.m_135381_(PROGRESS, progress + 1)
        // progress reads the value just written, so after the sixth correct digit the session
        // closes, the completing player becomes owner, and FUSE_END = now + 100 + 200 = now + 300.
        if (progress == CODE_LENGTH) {
            closeTerminal(player)
            owner = player.m_20148_(); f_19804_.m_135381_(FUSE_START, now)
            f_19804_.m_135381_(FUSE_END, now + ARMING_TICKS + COUNTDOWN_TICKS); keepLoaded(player.m_284548_())
        }
    }

    /** 关闭终端：通知客户端并清空操作员、nonce 与进度。 */
    private fun closeTerminal(player: ServerPlayer?) {
        // A close packet needs a player and an open token; operator, token and progress are
        // cleared either way.
        if (player != null && token != null) sendState(player, false)
        operator = null; token = null; f_19804_.m_135381_(PROGRESS, 0)
    }

    /** 向玩家发送终端打开/关闭状态；无会话时不发送。 */
    private fun sendState(player: ServerPlayer, open: Boolean) {
        // The packet carries the network id, UUID and the nonce the client must send back to
        // acceptInput.
        val nonce = token ?: return
        BeaconNetwork.CHANNEL.send(
            PacketDistributor.PLAYER.with { player },
            EquipmentTerminalStatePacket(m_19879_(), f_19820_, nonce, open, -1, "", 0)
        )
    }

    override fun m_5654_(): Packet<ClientGamePacketListener> = NetworkHooks.getEntitySpawningPacket(this)

    /**
     * Sentinels the getters test: -1 marks flight and landing times as unset, 0 marks fuse and
     * error as inactive.
     */
    override fun m_8097_() {
        f_19804_.m_135372_(LANDED, false)
        f_19804_.m_135372_(CODE, 0)
        f_19804_.m_135372_(PROGRESS, 0)
        f_19804_.m_135372_(FUSE_END, 0L)
        f_19804_.m_135372_(FUSE_START, 0L)
        f_19804_.m_135372_(LAUNCH, -1L)
        f_19804_.m_135372_(ARRIVAL, -1L)
        f_19804_.m_135372_(LANDED_AT, -1L)
        f_19804_.m_135372_(START_Y, 0.0f)
        f_19804_.m_135372_(SURFACE_Y, 0.0f)
        f_19804_.m_135372_(ERROR_UNTIL, 0L)
    }

    /**
     * operator, token and heldChunk are not saved, so a reload starts with no session, and the
     * next tick's keepLoaded takes the ticket again if the fuse is lit.
     */
    override fun m_7380_(tag: CompoundTag) {
        tag.m_128379_("Landed", landed)
        tag.m_128405_("Code", f_19804_.m_135370_(CODE))
        tag.m_128356_("FuseEnd", fuseEnd)
        tag.m_128350_("Health", health)
        tag.m_128356_("FuseStart", fuseStart)
        tag.m_128356_("Launch", flightLaunch)
        tag.m_128356_("Arrival", flightArrival)
        tag.m_128356_("LandedAt", landedAt)
        tag.m_128347_("StartY", startY)
        tag.m_128347_("SurfaceY", surfaceY)
        owner?.let { tag.m_128362_("Owner", it) }
    }

    override fun m_7378_(tag: CompoundTag) {
        f_19804_.m_135381_(LANDED, tag.m_128471_("Landed"))
        f_19804_.m_135381_(CODE, tag.m_128451_("Code"))
        f_19804_.m_135381_(FUSE_END, tag.m_128454_("FuseEnd"))
        // A missing Health tag falls back to MAX_HEALTH, and missing time tags fall back to -1.
        health = if (tag.m_128441_("Health")) tag.m_128457_("Health") else MAX_HEALTH
        // 缺少 FuseStart 时由 FuseEnd 反推
        val savedFuseStart = if (tag.m_128441_("FuseStart")) tag.m_128454_("FuseStart")
            else if (fuseEnd > 0L) fuseEnd - ARMING_TICKS - COUNTDOWN_TICKS else 0L
        f_19804_.m_135381_(FUSE_START, savedFuseStart)
        f_19804_.m_135381_(LAUNCH, if (tag.m_128441_("Launch")) tag.m_128454_("Launch") else -1L)
        f_19804_.m_135381_(ARRIVAL, if (tag.m_128441_("Arrival")) tag.m_128454_("Arrival") else -1L)
        f_19804_.m_135381_(LANDED_AT, if (tag.m_128441_("LandedAt")) tag.m_128454_("LandedAt") else -1L)
        f_19804_.m_135381_(START_Y, tag.m_128459_("StartY").toFloat())
        f_19804_.m_135381_(SURFACE_Y, tag.m_128459_("SurfaceY").toFloat())
        owner = if (tag.m_128403_("Owner")) tag.m_128342_("Owner") else null
        // Physics is set from the landed flag, so a bomb saved mid-flight resumes without
        // collisions.
        f_19794_ = !landed
    }

    companion object {
        private const val MAX_HEALTH = 60f
        const val CALL_IN_TICKS = 200
        /**
         * At 20 ticks per second, arming 100 plus countdown 200 gives a 300-tick (15 s) fuse.
         */
        const val ARMING_TICKS = 100
        const val COUNTDOWN_TICKS = 200

        /** 引信燃烧期间保持区块加载的票据。 */
        private val TICKET = TicketType.m_9465_(
            "sbw_hellbomb_fuse", Comparator.naturalOrder<UUID>(), 340
        )

        /** 着陆后到终端可用的展开时间（刻）。 */
        const val DEPLOY_TICKS = 24

        /** 点燃代码的位数。 */
        const val CODE_LENGTH = 6

        /** 模型缩放。 */
        const val MODEL_SCALE = 1.22f

        const val MODEL_FOOT_Y = 0.1844338
        const val WIDTH = 1.952f
        internal val HEIGHT = 2.6800246f

        /** 前窗屏幕尺寸（模型单位，未缩放）。 */
        const val SCREEN_WIDTH = 0.492
        const val SCREEN_HEIGHT = 0.289

        /** 前窗屏幕中心的模型本地坐标（+Z 前、+Y 上，未缩放）。 */
        val SCREEN_CENTER = Vec3(0.0, 1.53175, -0.5455)

        /**
         * Serializer types match the getters: Boolean for LANDED, Int for CODE and PROGRESS, Long
         * for tick values, Float for heights.
         */
        private val LANDED = SynchedEntityData.m_135353_(HellbombEntity::class.java, EntityDataSerializers.f_135035_)
        /** 点燃代码：每位方向占 2 bit。 */
        private val CODE = SynchedEntityData.m_135353_(HellbombEntity::class.java, EntityDataSerializers.f_135028_)
        /** 已正确输入的位数。 */
        private val PROGRESS = SynchedEntityData.m_135353_(HellbombEntity::class.java, EntityDataSerializers.f_135028_)
        private val FUSE_END = SynchedEntityData.m_135353_(HellbombEntity::class.java, EntityDataSerializers.f_244073_)
        private val FUSE_START = SynchedEntityData.m_135353_(HellbombEntity::class.java, EntityDataSerializers.f_244073_)
        /** 飞行起始刻 / 到达刻，同步给客户端采样飞行高度（[sampleClientFlight]）；-1 = 未安排。 */
        private val LAUNCH = SynchedEntityData.m_135353_(HellbombEntity::class.java, EntityDataSerializers.f_244073_)
        private val ARRIVAL = SynchedEntityData.m_135353_(HellbombEntity::class.java, EntityDataSerializers.f_244073_)
        private val LANDED_AT = SynchedEntityData.m_135353_(HellbombEntity::class.java, EntityDataSerializers.f_244073_)
        private val START_Y = SynchedEntityData.m_135353_(HellbombEntity::class.java, EntityDataSerializers.f_135029_)
        private val SURFACE_Y = SynchedEntityData.m_135353_(HellbombEntity::class.java, EntityDataSerializers.f_135029_)
        /** 输入错误提示持续到的游戏刻。 */
        private val ERROR_UNTIL = SynchedEntityData.m_135353_(HellbombEntity::class.java, EntityDataSerializers.f_244073_)
    }
}
