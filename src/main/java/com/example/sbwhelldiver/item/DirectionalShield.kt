/*
 * Models a curved honeycomb shield held in one hand, deciding when it is raised, storing its
 * charge in the shield stack's tag, and testing where shots meet it. The shield is raised either
 * by using it directly with no gun in either hand, or by aiming a handgun or SMG while the shield
 * sits in the off hand. absorb writes health, recharge time and impact point into the tag, and
 * charge and Charge.health rebuild current health from them. surface builds a frame from the
 * player's rotation that tests points and segments against the bent cell outline.
 */
package com.example.sbwhelldiver.item

import com.atsuishio.superbwarfare.data.gun.GunData
import com.atsuishio.superbwarfare.data.gun.GunType
import com.atsuishio.superbwarfare.item.gun.GunItem
import com.example.sbwhelldiver.compat.TaczShieldAim
import net.minecraft.nbt.CompoundTag
import net.minecraft.util.Mth
import net.minecraft.world.InteractionHand
import net.minecraft.world.entity.player.Player
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import net.minecraftforge.fml.ModList
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

internal object DirectionalShield {
    const val CAPACITY = 160F
    /**
     * Regen is capped at 64 ticks in Charge.health, and 64 × 2.5 = 160, so an empty shield refills
     * fully once regen starts.
     */
    const val REGEN_PER_TICK = 2.5F
    /**
     * Delays are game ticks added to the hit time; a hit that drains health to zero waits the
     * longer BREAK_DELAY.
     */
    const val HIT_DELAY = 60L
    const val BREAK_DELAY = 120L

    /**
     * Allowed depth off the bent surface in Surface.contains.
     */
    private const val SKIN = 0.004
    private const val RADIUS_X = 0.21625
    private const val RADIUS_Y = 0.283
    private const val HALF_WIDTH = 2.163
    private const val BEND = 0.24
    /**
     * Makes the surface fall back exactly BEND at x = ±HALF_WIDTH: curve ≈ 0.0513 and 0.0513 ×
     * 2.163² ≈ 0.24.
     */
    private val curve = BEND / (HALF_WIDTH * HALF_WIDTH)
    /**
     * Hexes in 13 columns of three, minus four end spots, give 35 cells; the outermost reaches x =
     * 9 × RADIUS_X + RADIUS_X = 2.1625.
     */
    val cells = buildList {
        val rowHeight = sqrt(3.0) * RADIUS_Y
        val centers = buildList {
            for (column in -6..6) {
                for (row in -1..1) {
                    // End columns keep only their middle cell.
                    if (abs(column) == 6 && row != 0) continue
                    // Columns step 1.5 radii so hexes interlock; odd columns rise half a row, and
                    // abs gives negative odd columns the same shift.
                    add(Point(column * RADIUS_X * 1.5, (row + abs(column % 2) * 0.5) * rowHeight))
                }
            }
        }
        centers.forEach { center ->
            val corners = buildList {
                repeat(6) { index ->
                    val angle = index * PI / 3
                    add(Point(
                        center.x + RADIUS_X * cos(angle),
                        center.y + RADIUS_Y * sin(angle)))
                }
            }
            add(Cell(
                center,
                corners,
                // A side is an outer edge when no cell lies across it.
                corners.indices.map { index ->
                    val start = corners[index]
                    val end = corners[(index + 1) % 6]
                    // Mirroring the center across the side's midpoint gives where a neighboring
                    // cell's center would sit.
                    val neighbor = Point(
                        start.x + end.x - center.x,
                        start.y + end.y - center.y)
                    centers.none {
                        abs(it.x - neighbor.x) < 1e-6 &&
                            abs(it.y - neighbor.y) < 1e-6
                    }
                }))
        }
    }
    /**
     * Top corners of odd columns reach 2√3 × RADIUS_Y ≈ 0.98, and this bound is applied to both
     * signs of y.
     */
    private val halfHeight = cells.maxOf { cell ->
        cell.corners.maxOf { abs(it.y) }
    }
    private const val DATA_KEY = "DirectionalShield"
    /**
     * Used when no state is stored: full health at any time.
     */
    private val charged = Charge(CAPACITY, 0L, Point(0.0, 0.0))

    internal data class Point(val x: Double, val y: Double)

    internal data class Cell(
        val center: Point,
        val corners: List<Point>,
        val edge: List<Boolean>
    ) {
        // In normalized units, |v| ≤ √3/2 bounds the flat top and bottom and u + v/√3 ≤ 1 the
        // slanted sides; corners (1, 0) and (0.5, √3/2) lie on the boundary.
        fun contains(x: Double, y: Double): Boolean {
            val u = abs(x - center.x) / RADIUS_X
            val v = abs(y - center.y) / RADIUS_Y
            return v <= sqrt(3.0) / 2 && u + v / sqrt(3.0) <= 1.0
        }
    }

    /**
     * The right axis ignores pitch; the origin is lifted and pushed 1.12 along the yaw direction
     * so the shield sits ahead of the player.
     */
    fun surface(player: Player, partial: Float = 1F): Surface {
        val yaw = Mth.m_14189_(partial, player.f_19859_, player.m_146908_())
        val pitch = Mth.m_14179_(partial, player.f_19860_, player.m_146909_())
        val forward = Vec3.m_82498_(pitch, yaw)
        val right = Vec3.m_82498_(0F, yaw - 90F)
        val up = forward.m_82537_(right)
        val origin = player.m_20318_(partial)
            .m_82520_(0.0, player.m_20206_() * 0.73, 0.0)
            .m_82549_(Vec3.m_82498_(0F, yaw).m_82490_(1.12))
        return Surface(origin, forward, right, up)
    }

    fun charge(stack: ItemStack): Charge {
        // Missing tag or state means a fully charged shield.
        val tag = stack.m_41783_() ?: return charged
        if (!tag.m_128425_(DATA_KEY, 10)) return charged
        val state = tag.m_128469_(DATA_KEY)
        val health = state.m_128457_("Health")
        // Non-finite health falls back to full; other values are clamped into 0..CAPACITY.
        return Charge(
            if (health.isFinite()) health.coerceIn(0F, CAPACITY) else CAPACITY,
            state.m_128454_("RechargeAt"),
            Point(state.m_128459_("X"), state.m_128459_("Y")))
    }

    // The shield may live in either hand.
    fun hand(player: Player): InteractionHand? {
        val hand = HandheldShields.hand(player) ?: return null
        return hand.takeIf { player.m_21120_(it).m_41720_() is DirectionalShieldItem }
    }

    fun equipped(player: Player): ItemStack? =
        hand(player)?.let(player::m_21120_)

    /**
     * The ModList check comes first so TaczShieldAim is reached only when tacz is loaded.
     */
    internal fun isGun(stack: ItemStack) = stack.m_41720_() is GunItem ||
        ModList.get().isLoaded("tacz") &&
        TaczShieldAim.isGun(stack)

    fun holdingGun(player: Player) =
        isGun(player.m_21205_()) || isGun(player.m_21206_())

    /**
     * Raising by use is blocked whenever either hand holds any gun.
     */
    fun canUseByHand(player: Player, hand: InteractionHand) =
        !player.m_20159_() && hand(player) == hand &&
            !holdingGun(player)

    fun usingByHand(player: Player) =
        player.m_6117_() &&
            player.m_21211_().m_41720_() is DirectionalShieldItem &&
            canUseByHand(player, player.m_7655_())

    /**
     * The aim route needs the shield in the off hand and a supported gun in the other stack.
     */
    fun canAim(player: Player) =
        !player.m_20159_() &&
            hand(player) == InteractionHand.OFF_HAND &&
            isSupportedGun(player.m_21205_())

    internal fun isSupportedGun(stack: ItemStack) =
        if (stack.m_41720_() is GunItem) {
            val type = GunData.from(stack).default.gunType
            type == GunType.HANDGUN || type == GunType.SMG
        } else {
            ModList.get().isLoaded("tacz") &&
                TaczShieldAim.isSupportedGun(stack)
        }

    /**
     * Reloading keeps the shield down even while aiming.
     */
    private fun aiming(player: Player) =
        canAim(player) &&
            !gunReloading(player) && gunAiming(player)

    internal fun gunReloading(player: Player): Boolean {
        val stack = player.m_21205_()
        return if (stack.m_41720_() is GunItem)
            GunData.from(stack).reloading()
        else
            ModList.get().isLoaded("tacz") &&
                TaczShieldAim.reloading(player)
    }

    internal fun gunAiming(player: Player): Boolean {
        val stack = player.m_21205_()
        return if (stack.m_41720_() is GunItem)
            GunData.from(stack).zooming.get()
        else
            TaczShieldAim.aiming(player)
    }

    fun raised(player: Player) =
        usingByHand(player) || aiming(player)

    fun active(player: Player): Boolean {
        if (!raised(player)) return false
        val stack = equipped(player) ?: return false
        return charge(stack).health(player.m_9236_().m_46467_()) > 0F
    }

    fun absorb(player: Player, damage: Float, source: Vec3): Boolean {
        // Returns true when the shield takes the hit; NaN or negative damage, or a lowered,
        // missing or empty shield, gives false.
        if (damage.isNaN() || damage < 0F || !raised(player)) return false
        val stack = equipped(player) ?: return false
        val time = player.m_9236_().m_46467_()
        val charge = charge(stack)
        val health = charge.health(time)
        if (health <= 0F) return false
        // Zero damage counts as blocked but leaves stored state unchanged.
        if (damage == 0F) return true
        // Overflowing damage clamps at zero and still returns true: 50 damage on 30 health stores
        // 0 and delays regen by BREAK_DELAY.
        val reduced = (health - damage).coerceAtLeast(0F)
        // Stored in the shield's right/up coordinates, read back as Charge.impact.
        val local = surface(player).coordinates(source)
        stack.m_41784_().m_128365_(DATA_KEY, CompoundTag().apply {
            m_128350_("Health", reduced)
            m_128356_("RechargeAt", time + if (reduced == 0F) BREAK_DELAY else HIT_DELAY)
            m_128347_("X", local.x)
            m_128347_("Y", local.y)
        })
        return true
    }

    data class Charge(
        val healthAtHit: Float,
        val rechargeAt: Long,
        val impact: Point
    ) {
        /**
         * Undoes the delay absorb added, chosen by the same zero-health rule.
         */
        val lastHit: Long get() = rechargeAt - if (healthAtHit == 0F) BREAK_DELAY else HIT_DELAY
        /**
         * Regen counts ticks after rechargeAt: 40 health with rechargeAt 1060 gives 40 at 1060 and
         * 40 + 20 × 2.5 = 90 at 1080.
         */
        fun health(now: Long) =
            (healthAtHit + (now - rechargeAt).coerceIn(0L, 64L) * REGEN_PER_TICK)
                .coerceAtMost(CAPACITY)
    }

    data class Surface(
        val center: Vec3,
        val forward: Vec3,
        val right: Vec3,
        val up: Vec3
    ) {
        /**
         * Pulls points back along forward by curve·x², so at x = 2.163 a point sits 0.24 behind
         * the center plane.
         */
        fun point(x: Double, y: Double): Vec3 =
            center.m_82549_(right.m_82490_(x)).m_82549_(up.m_82490_(y))
                .m_82546_(forward.m_82490_(curve * x * x))

        /**
         * Depth along forward is dropped.
         */
        fun coordinates(point: Vec3): Point {
            val relative = point.m_82546_(center)
            return Point(relative.m_82526_(right), relative.m_82526_(up))
        }

        fun contains(point: Vec3): Boolean {
            val relative = point.m_82546_(center)
            val x = relative.m_82526_(right)
            // Depth plus curve·x² is the distance from the bent surface.
            return abs(relative.m_82526_(forward) + curve * x * x) <= SKIN &&
                withinOutline(x, relative.m_82526_(up))
        }

        /**
         * Returns the fraction t in 0..1 along from→to where the segment first meets the surface
         * from its front, or null.
         */
        fun entry(from: Vec3, to: Vec3): Double? {
            val start = from.m_82546_(center)
            val travel = to.m_82546_(from)
            val x = start.m_82526_(right)
            val dx = travel.m_82526_(right)
            // Depth of from + travel·t relative to the surface is a·t² + b·t + c, with a never
            // negative.
            val a = curve * dx * dx
            val b = travel.m_82526_(forward) + 2 * curve * x * dx
            val c = start.m_82526_(forward) + curve * x * x
            // The start must not lie behind the surface and the motion must head toward it.
            if (c < -1e-7 || b >= -1e-8) return null
            val root = b * b - 4 * a * c.coerceAtLeast(0.0)
            if (root <= 0.0) return null
            // Smaller root in a form that stays stable when a is near zero.
            val t = 2 * c.coerceAtLeast(0.0) /
                (-b + sqrt(root))
            // With a = 0, t = c/−b: starting 1 in front and moving 2 back gives t = 0.5; t above 1
            // means the segment stops short.
            if (t > 1.0) return null
            val px = x + dx * t
            val py = start.m_82526_(up) + travel.m_82526_(up) * t
            // The crossing must also land inside a cell.
            return t.takeIf { withinOutline(px, py) }
        }
    }

    /**
     * Cheap width and height bounds reject points before checking all 35 cells.
     */
    private fun withinOutline(x: Double, y: Double) =
        abs(x) <= HALF_WIDTH + 0.05 &&
            y in -halfHeight..halfHeight && cells.any { it.contains(x, y) }
}
