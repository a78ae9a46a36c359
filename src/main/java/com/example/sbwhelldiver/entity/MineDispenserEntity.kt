package com.example.sbwhelldiver.entity

import com.example.sbwhelldiver.init.ModEntities
import com.google.gson.JsonParser
import net.minecraft.core.registries.BuiltInRegistries
import net.minecraft.nbt.CompoundTag
import net.minecraft.network.syncher.EntityDataAccessor
import net.minecraft.network.syncher.EntityDataSerializers
import net.minecraft.network.syncher.SynchedEntityData
import net.minecraft.tags.DamageTypeTags
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level
import net.minecraft.world.level.levelgen.Heightmap
import net.minecraft.world.phys.Vec3
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Minefield dispenser pod.  Once active it spins and launches mines from six panels in waves;
 * waves owed since the last tick are released together.
 */
class MineDispenserEntity(type: EntityType<*>, level: Level) : AbstractHellpodEntity(type, level) {
    /**
     * The entity type's registry path selects the variant, so an anti-tank pod carries 3 mines on
     * each of its six panels and every other pod carries 8.
     */
    val isAntiTank: Boolean get() = BuiltInRegistries.f_256780_.m_7981_(m_6095_()).m_135815_() == "anti_tank_minefield"
    val minesPerPanel: Int get() = if (isAntiTank) 3 else 8
    /**
     * 6 × 3 = 18 for anti-tank and 6 × 8 = 48 otherwise, which matches the entry counts the slot
     * tables are required to have.
     */
    val mineCount: Int get() = PANELS * minesPerPanel
    val mountedSlots: List<Vec3> get() = if (isAntiTank) tankSlots else slots
    val mountedDirections: List<Vec3> get() = if (isAntiTank) tankLaunchDirections else launchDirections
    /**
     * Both values are synced entity data, so clients see them. An AGE of -1 means spreading has
     * not started yet.
     */
    val releasedWaves get() = f_19804_.m_135370_(WAVES)
    val spreadAge get() = f_19804_.m_135370_(AGE)

    /**
     * AGE is never stored above 60, so spinning stops once the spread age reaches that cap.
     */
    val spinning: Boolean get() = phase == Phase.ACTIVE && spreadAge in 1..59

    /**
     * The defaults are zero waves released and an age of -1, the not-started marker.
     */
    override fun m_8097_() {
        super.m_8097_()
        f_19804_.m_135372_(WAVES, 0)
        f_19804_.m_135372_(AGE, -1)
    }

    override fun shouldRetract(): Boolean = false

    /**
     * Age is only seeded when spreading has not started, so activating again does not rewind a pod
     * that had already begun.
     */
    override fun onActivated() { if (spreadAge < 0) f_19804_.m_135381_(AGE, 0) }

    /**
     * Activation tick 1 maps to age 0. MinefieldClock gives how many waves are due by that age,
     * and every overdue wave is released in one pass.
     */
    override fun tickActive() {
        val age = (activeTicks - 1).coerceAtLeast(0)
        f_19804_.m_135381_(AGE, age.coerceAtMost(60))
        val target = MinefieldClock.releasedWaves(age, minesPerPanel)
        while (releasedWaves < target) {
            val wave = releasedWaves
            // Each wave fires one mine per panel. With 8 mines per panel, wave 2 on panel 3 uses
            // slot index 3·8+2 = 26.
            for (panel in 0 until PANELS) release(panel * minesPerPanel + wave, age, wave)
            // WAVES is advanced after each wave, which ends the loop and records the progress for
            // saving and for clients.
            f_19804_.m_135381_(WAVES, wave + 1)
        }
    }

    fun interpolatedSpin(partial: Float): Float = MinefieldClock.angleAt(spreadAge.toDouble() + partial).toFloat()

    /**
     * The aim is computed so the mine lands at a chosen radius and angle around the pod, starting
     * from its rotated socket.
     */
    private fun release(index: Int, age: Int, wave: Int) {
        val panelRotation = Math.toRadians(MinefieldClock.angleAt(age) - m_146908_()).toFloat()
        val source = mountedSlots[index].m_82524_(panelRotation)
        val socketDirection = mountedDirections[index].m_82524_(panelRotation).m_82541_()
        val panel = index / minesPerPanel
        // The heading is offset by two panels, so panel 0 aims at 120° and each following panel
        // adds 60°.
        val panelHeading = Math.toRadians(360.0 * (panel + 2) / PANELS)
        // Standard pods give waves 0 to 3 offsets of -19°, 11°, -11° and 19°. Anti-tank pods only
        // use the ±4° term: -4°, -4° and then +4°. About ±1.5° of random jitter is added next.
        val eccentricity = (if (isAntiTank) 0.0 else if (wave % 2 == 0) -15.0 else 15.0) + if (wave / 2 % 2 == 0) -4.0 else 4.0
        val outward = Vec3(cos(panelHeading), 0.0, sin(panelHeading)).m_82524_(panelRotation + Math.toRadians(eccentricity + (f_19796_.m_188500_() - 0.5) * 3).toFloat())
        // Anti-tank waves land at 7, 12 and 17 blocks. Each radius gets ±0.2 of random spread.
        val radius = (if (isAntiTank) 7.0 + wave * 5.0 else MinefieldClock.landingRadius(wave)) + (f_19796_.m_188500_() - 0.5) * 0.4
        val target = outward.m_82490_(radius)
        val horizontal = Vec3(target.f_82479_ - source.f_82479_, 0.0, target.f_82481_ - source.f_82481_)
        // The height above ground is measured at the pod's own column and floored at 0.1, which
        // keeps the flight-time root real.
        val ground = m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, m_146903_(), m_146907_()).toDouble()
        val height = (m_20186_() + source.f_82480_ - ground).coerceAtLeast(0.1)
        // The socket's rise per unit of horizontal distance is added, so that vertical launch
        // speed is also covered by the fall.
        val vertical = height + horizontal.m_82553_() * (socketDirection.f_82480_ / sqrt(socketDirection.f_82479_ * socketDirection.f_82479_ + socketDirection.f_82481_ * socketDirection.f_82481_))
        // Flight time in ticks, solved from the drop height plus the rise along the socket's slope.
        val flight = (-1.0 + sqrt(1.0 + 8.0 * vertical / 0.024525)) / 2.0
        // The horizontal speed is distance over flight time, and the vertical part follows the
        // socket slope. The overall speed is clamped to 0.25–0.625, so far or shallow shots may
        // not reach the computed radius.
        val velocity = horizontal.m_82541_().m_82490_(horizontal.m_82553_() / flight).let { it.m_82520_(0.0, it.m_165924_() * (socketDirection.f_82480_ / sqrt(socketDirection.f_82479_ * socketDirection.f_82479_ + socketDirection.f_82481_ * socketDirection.f_82481_)), 0.0) }.let { it.m_82541_().m_82490_(it.m_82553_().coerceIn(0.25, 0.625)) }
        // Any registry path that is not listed here falls back to the anti-personnel mine.
        val maker = when (BuiltInRegistries.f_256780_.m_7981_(m_6095_()).m_135815_()) {
            "gas_minefield" -> ModEntities.GAS_MINE
            "anti_tank_minefield" -> ModEntities.ANTI_TANK_MINE
            "incendiary_minefield" -> ModEntities.INCENDIARY_MINE
            else -> ModEntities.ANTI_PERSONNEL_MINE
        }
        maker.get().m_20615_(m_9236_())?.also { it.launch(m_20182_().m_82549_(source), velocity, m_21805_(), f_19820_); m_9236_().m_7967_(it) }
    }

    // Damage that bypasses invulnerability is halved; everything else goes through the pod's damage modifier.
    override fun m_6469_(source: DamageSource, amount: Float): Boolean { if (m_9236_().f_46443_ || m_213877_() || phase == Phase.SPENT || phase == Phase.DONE || !amount.isFinite() || amount <= 0f || m_6673_(source)) return false; val hit = if (source.m_269533_(DamageTypeTags.f_268415_)) amount * .5f else damageModifier.compute(this, source, amount); val before = health; onHurt(hit, source.m_7639_(), true); if (health <= 0f) destroy(); return hit > 0f && (health < before || phase == Phase.SPENT) }
    /**
     * Positive damage that arrives with send false is dropped, and so is any damage once the pod
     * is spent or done.
     */
    override fun onHurt(amount: Float, attacker: Entity?, send: Boolean) { if (phase == Phase.SPENT || phase == Phase.DONE || (!send && amount > 0f)) return; super.onHurt(amount, attacker, send) }
    /**
     * Destroying the pod marks every wave as released and the age as 60, so it launches no more
     * mines. It then resets health and enters SPENT.
     */
    override fun destroy() { if (m_9236_().f_46443_ || phase == Phase.SPENT || m_213877_()) return; f_19804_.m_135381_(WAVES, minesPerPanel); f_19804_.m_135381_(AGE, 60); setWreck(false); health = maxHealth; enterPhase(Phase.SPENT) }

    public override fun m_7380_(tag: CompoundTag) { super.m_7380_(tag); tag.m_128405_("MineWaves", releasedWaves); tag.m_128405_("MineSpreadAge", spreadAge) }
    /**
     * Loaded waves are clamped to 0..minesPerPanel. A missing age falls back to -1, the
     * not-started marker.
     */
    override fun m_7378_(tag: CompoundTag) { super.m_7378_(tag); f_19804_.m_135381_(WAVES, tag.m_128451_("MineWaves").coerceIn(0, minesPerPanel)); f_19804_.m_135381_(AGE, if (tag.m_128441_("MineSpreadAge")) tag.m_128451_("MineSpreadAge") else -1) }

    companion object {
        private val WAVES: EntityDataAccessor<Int> = SynchedEntityData.m_135353_(MineDispenserEntity::class.java, EntityDataSerializers.f_135028_)
        private val AGE: EntityDataAccessor<Int> = SynchedEntityData.m_135353_(MineDispenserEntity::class.java, EntityDataSerializers.f_135028_)
        /**
         * Both slot tables are indexed as panel × minesPerPanel + wave.
         */
        private const val PANELS = 6
        /**
         * The anti-tank resource is parsed once for each key it is called with, and it must hold
         * exactly 18 sockets.
         */
        private fun tankSocketVectors(key: String) = requireNotNull(MineDispenserEntity::class.java.classLoader.getResourceAsStream("assets/sbw_helldiver/helldivers/anti_tank_minefield_slots.json")).bufferedReader().use { JsonParser.parseReader(it).asJsonArray.map { socket -> socket.asJsonObject.get(key).asJsonArray.let { v -> Vec3(v[0].asDouble, v[1].asDouble, v[2].asDouble) } } }.also { require(it.size == 18) }
        val tankSlots = tankSocketVectors("offset")
        val tankLaunchDirections = tankSocketVectors("launch_direction")
        /**
         * The standard table is read separately for directions and offsets, and each read must
         * yield 48 sockets.
         */
        val launchDirections = requireNotNull(MineDispenserEntity::class.java.classLoader.getResourceAsStream("assets/sbw_helldiver/helldivers/minefield_slots.json")).bufferedReader().use { JsonParser.parseReader(it).asJsonArray.map { socket -> socket.asJsonObject.get("launch_direction").asJsonArray.let { v -> Vec3(v[0].asDouble, v[1].asDouble, v[2].asDouble) } } }.also { require(it.size == 48) }
        val slots = requireNotNull(MineDispenserEntity::class.java.classLoader.getResourceAsStream("assets/sbw_helldiver/helldivers/minefield_slots.json")).bufferedReader().use { JsonParser.parseReader(it).asJsonArray.map { socket -> socket.asJsonObject.get("offset").asJsonArray.let { v -> Vec3(v[0].asDouble, v[1].asDouble, v[2].asDouble) } } }.also { require(it.size == 48) }
    }
}
