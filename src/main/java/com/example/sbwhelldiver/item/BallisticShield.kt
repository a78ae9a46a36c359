/*
 * Keeps a ballistic shield's own damage pool, separate from item durability, and decides when the
 * shield is up, when a hit is blocked and what that costs. A shield counts if held, or worn on the
 * back through StratagemBackpacks; equipped and onBack pick which stack is meant. Facing checks
 * decide whether a blow is stopped. For projectiles, face, rearFace and Face test whether a path
 * crosses the shield's rectangle. The Forge shield-block event calls blocks, then absorb, which
 * draws the pool down in the stack's tag and breaks the shield when it runs out.
 */
package com.example.sbwhelldiver.item

import net.minecraft.tags.DamageTypeTags
import net.minecraft.sounds.SoundEvents
import net.minecraft.world.InteractionHand
import net.minecraft.world.damagesource.DamageSource
import net.minecraft.world.entity.player.Player
import net.minecraft.world.entity.projectile.AbstractArrow
import net.minecraft.world.entity.projectile.Projectile
import net.minecraft.world.item.ItemStack
import net.minecraft.world.phys.Vec3
import net.minecraftforge.event.entity.living.ShieldBlockEvent
import net.minecraftforge.eventbus.api.EventPriority
import net.minecraftforge.eventbus.api.SubscribeEvent
import net.minecraftforge.fml.common.Mod

@Mod.EventBusSubscriber(modid = "sbw_helldiver")
object BallisticShield {

    /**
     * Tag key holding the remaining pool as a float; a stack without it counts as full.
     */
    private const val DAMAGE = "BallisticShieldRemaining"
    /**
     * Full pool, in the same units as blocked damage.
     */
    const val CAPACITY = 160f

    /**
     * Takes the hand HandheldShields reports and keeps it only if that hand really holds this
     * item; riding is not checked here.
     */
    private fun heldHand(player: Player): InteractionHand? {
        val hand = HandheldShields.hand(player) ?: return null
        return hand.takeIf { player.m_21120_(it).m_41720_() is BallisticShieldItem }
    }

    /** The hand holding the shield, or null while the player is riding. */
    fun hand(player: Player): InteractionHand? =
        heldHand(player)?.takeUnless { player.m_20159_() }

    /** Shield carried on the back; while one is held, only an off-hand shield behind an unsupported gun counts. */
    fun onBack(player: Player): ItemStack? {
        // Dead players and spectators carry no back shield.
        if (!player.m_6084_() || player.m_5833_()) return null
        // When a shield is held, a backpack shield is ignored. The held off-hand shield counts as
        // a back shield only while the main hand holds an unsupported gun, which cannot aim with
        // it.
        heldHand(player)?.let { hand ->
            val held = player.m_21205_()
            val off = player.m_21206_()
            return off.takeIf {
                hand == InteractionHand.OFF_HAND && DirectionalShield.isGun(held) &&
                    !DirectionalShield.isSupportedGun(held)
            }
        }
        // No shield in hand, so the backpack slot is used if it holds this item.
        return StratagemBackpacks.equipped(player)?.takeIf {
            it.m_41720_() is BallisticShieldItem
        }
    }

    /** The shield in hand, otherwise the one on the back. */
    fun equipped(player: Player): ItemStack? = hand(player)?.let(player::m_21120_)
        ?: onBack(player)

    /**
     * Hand use is refused while a gun is held, since a gun turns the shield into an aiming one.
     */
    fun canUseByHand(player: Player, hand: InteractionHand): Boolean {
        return hand(player) == hand && !DirectionalShield.holdingGun(player)
    }

    /**
     * True only while the item being used is this shield, used from the hand it is held in.
     */
    fun usingByHand(player: Player): Boolean {
        return player.m_6117_() &&
            player.m_21211_().m_41720_() is BallisticShieldItem &&
            canUseByHand(player, player.m_7655_())
    }

    /**
     * Shield in the off hand with any gun in the main hand, supported or not.
     */
    fun withGun(player: Player): Boolean {
        return hand(player) == InteractionHand.OFF_HAND &&
            DirectionalShield.isGun(player.m_21205_())
    }

    fun canAim(player: Player): Boolean {
        return withGun(player) && DirectionalShield.isSupportedGun(player.m_21205_())
    }

    /**
     * Raised either by holding use, or passively while aiming a supported gun.
     */
    fun raised(player: Player): Boolean {
        return usingByHand(player) || canAim(player) && DirectionalShield.gunAiming(player)
    }

    // 99 matches any numeric tag type
    fun remaining(stack: ItemStack): Float =
        if (stack.m_41783_()?.m_128425_(DAMAGE, 99) == true) {
            // Non-finite stored values fall back to full, and the rest are clamped to 0..160, so a
            // corrupt tag cannot give negative or unbounded protection.
            stack.m_41783_()!!.m_128457_(DAMAGE).takeUnless { it.isInfinite() || it.isNaN() }
                ?.coerceIn(0f, CAPACITY) ?: CAPACITY
        } else CAPACITY

    @JvmStatic
    fun blocks(player: Player, source: DamageSource): Boolean {
        // Damage carrying either of these tags is never blocked, and neither is damage while the
        // shield is down.
        if (!raised(player) || source.m_269533_(DamageTypeTags.f_276146_) ||
                source.m_269533_(DamageTypeTags.f_268738_)) {
            return false
        }
        (source.m_7640_() as? AbstractArrow)
            ?.takeIf { it.m_36796_() > 0 }?.let { return false }
        // Damage without a position, such as some environmental damage, cannot be judged by
        // direction.
        val origin = source.m_7270_() ?: return false
        val towardSource = origin.m_82546_(player.m_20182_())
        // Example: facing (1,0,0) with the source 3 blocks behind on x gives -3, not blocked; a
        // source anywhere in the front half-plane gives a positive sum.
        val facing = player.m_20252_(1f)
        // Only the horizontal direction counts
        return towardSource.f_82479_ * facing.f_82479_ + towardSource.f_82481_ * facing.f_82481_ > 0.0
    }

    /**
     * Front rectangle placed 0.48 ahead of the eyes along the look vector and 0.48 against the
     * Face's up axis, using the default 0.42 by 0.83 half size.
     */
    fun face(player: Player): Face {
        val normal = player.m_20252_(1f)
        // Horizontal vector a quarter turn from the yaw, giving the rectangle's sideways axis.
        val side = Vec3.m_82498_(0f, player.m_146908_() - 90f)
        val origin = player.m_146892_().m_82549_(normal.m_82490_(.48))
            .m_82546_(normal.m_82537_(side).m_82490_(.48))
        return Face(origin, normal, side)
    }

    /**
     * Back rectangle, following body yaw rather than head yaw, so turning the head does not swing
     * it.
     */
    fun rearFace(player: Player): Face {
        // Normal points backwards, out of the player's back.
        val normal = Vec3.m_82498_(0f, player.f_20883_).m_82490_(-1.0)
        val side = Vec3.m_82498_(0f, player.f_20883_ + 90f)
        // Sits further out when another backpack is worn and the shield rides over it.
        val depth = if (usesOuterMount(player)) .49 else .32
        // Centre at 68% of the bounding-box height.
        val origin = player.m_20182_().m_82520_(0.0, player.m_20206_() * .68, 0.0)
            .m_82549_(normal.m_82490_(depth))
        return Face(origin, normal, side, .297, .493)
    }

    /**
     * True when the backpack slot holds something other than this shield.
     */
    fun usesOuterMount(player: Player): Boolean =
        StratagemBackpacks.equipped(player)?.let { it.m_41720_() !is BallisticShieldItem } ?: false

    /**
     * Gun projectiles meet the front face only while it is raised. Piercing arrows pass the back
     * face, as they pass blocks. Otherwise only a back shield gives a face.
     */
    fun projectileFace(player: Player, firearm: Boolean, projectile: Projectile): Face? {
        if (firearm && raised(player)) return face(player)
        if (projectile is AbstractArrow && projectile.m_36796_() > 0) return null
        return if (onBack(player) != null) rearFace(player) else null
    }

    /**
     * Returns whether a shield took the hit; the pool only changes on the server, and creative
     * players spend nothing.
     */
    fun absorb(player: Player, damage: Float, rear: Boolean = false): Boolean {
        // Zero damage is accepted only for the back shield, where it merely reports whether one is
        // there.
        if (damage.isInfinite() || damage.isNaN() || damage < 0f || !rear && damage == 0f) return false
        val hand = hand(player)
        // The back stack may still be the held off-hand shield from onBack, in which case hand is
        // non-null and the held-item path below applies.
        val stack = if (rear) onBack(player) else hand?.let(player::m_21120_)
        if (stack == null) return false
        if (damage == 0f) return true
        if (!player.m_9236_().f_46443_ && !player.m_150110_().f_35934_) {
            // Example: 160 left and 30 damage stores 130; 20 left and 30 damage breaks the shield.
            val rest = remaining(stack) - damage
            if (rest > 0f) stack.m_41784_().m_128350_(DAMAGE, rest)
            else {
                // Break event only for a held shield; a backpack shield is taken out of the
                // backpack instead.
                if (hand != null) player.m_21190_(hand)
                if (hand == null) StratagemBackpacks.remove(player, stack)
                else {
                    stack.m_41774_(1)
                    // Ends a block in progress so the player is not left using a stack that is
                    // gone.
                    if (player.m_6117_() && player.m_7655_() == hand) player.m_5810_()
                }
                player.m_5496_(SoundEvents.f_12347_, .8f, 1f)
            }
        }
        return true
    }

    /**
     * Lowest priority lets other handlers change the blocked amount first.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    fun onBlock(event: ShieldBlockEvent) {
        val player = event.entity as? Player ?: return
        if (blocks(player, event.damageSource) && absorb(player, event.blockedDamage)) {
            // The pool replaces vanilla durability loss, so it applies only when absorb charged
            // it.
            event.setShieldTakesDamage(false)
        }
    }

    /**
     * Rectangle in space: centre origin, facing normal, with half extents along right and up.
     */
    data class Face(
        val origin: Vec3,
        val normal: Vec3,
        val right: Vec3,
        val halfWidth: Double = .42,
        val halfHeight: Double = .83,
    ) {
        /**
         * Cross product of normal and right, completing the rectangle's axes.
         */
        private val up: Vec3 = normal.m_82537_(right)

        /**
         * Returns the fraction 0..1 along from→to where the segment crosses the rectangle from its
         * front side. Example: from 2 in front and to 2 behind gives now 2, next 4, time 0.5.
         */
        fun intersection(from: Vec3, to: Vec3): Double? {
            val now = from.m_82546_(origin).m_82526_(normal)
            val next = from.m_82546_(to).m_82526_(normal)
            // Starting behind the plane, or moving parallel to it or away, never counts.
            if (now < 0 || next <= 1.0E-8) return null
            val time = now / next
            return time.takeIf { it <= 1 && contains(from.m_165921_(to, time)) }
        }

        /**
         * The point must lie on the plane within 0.0001 and inside both half extents.
         */
        fun contains(point: Vec3): Boolean {
            val relative = point.m_82546_(origin)
            return kotlin.math.abs(relative.m_82526_(normal)) < .0001 &&
                kotlin.math.abs(relative.m_82526_(right)) <= halfWidth &&
                kotlin.math.abs(relative.m_82526_(up)) <= halfHeight
        }
    }
}
