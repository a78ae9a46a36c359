/*
 * The ballistic shield on the client: its item model, the first-person shield drawn while it is
 * raised, the pose of a gun aimed over it, the third-person arm that carries it, and whether the
 * shield's sight replaces TaCZ's aiming and crosshair.
 */
package com.example.sbwhelldiver.client

import com.example.sbwhelldiver.item.BallisticShield
import com.example.sbwhelldiver.item.DirectionalShield
import com.mojang.blaze3d.vertex.PoseStack
import com.mojang.math.Axis
import net.minecraft.client.Minecraft
import net.minecraft.client.model.PlayerModel
import net.minecraft.client.player.AbstractClientPlayer
import net.minecraft.client.player.LocalPlayer
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer
import net.minecraft.client.renderer.MultiBufferSource
import net.minecraft.world.item.ItemDisplayContext
import net.minecraft.world.item.ItemStack
import org.joml.Vector3f

object BallisticShieldVisual {
    val itemRenderer: BlockEntityWithoutLevelRenderer by lazy {
        val minecraft = Minecraft.getInstance()
        object : BlockEntityWithoutLevelRenderer(minecraft.blockEntityRenderDispatcher, minecraft.entityModels) {
            override fun renderByItem(stack: ItemStack, context: ItemDisplayContext, pose: PoseStack, buffers: MultiBufferSource, light: Int, overlay: Int) {
                MachineMesh.drawModelItem("ballistic_shield", pose, buffers, light)
            }
        }
    }

    /** The ballistic inspect pose of the hands being drawn, while one plays. */
    var ballisticInspect: TaczShieldInspect.BallisticPose? = null
        private set
    private var drawing: LocalPlayer? = null

    @JvmStatic
    fun beginHands(player: LocalPlayer, partial: Float, pose: PoseStack) {
        drawing = player
        ballisticInspect = if (TaczShieldInspect.ballistic(player)) TaczShieldInspect.pose(player, partial) else null
    }

    @JvmStatic
    fun endHands() {
        drawing = null
        ballisticInspect = null
    }

    /** Draws the raised shield in first person; true when something was drawn. */
    @JvmStatic
    fun renderHands(player: LocalPlayer, partial: Float, buffers: MultiBufferSource, light: Int): Boolean {
        if (!BallisticShield.raised(player)) return false
        val pose = PoseStack()
        pose.translate(-0.35, -0.55, -0.7)
        MachineMesh.drawModelItem("ballistic_shield", pose, buffers, light)
        return true
    }

    /** Lowers and turns a gun aimed over the shield so the shield stays in view, and moves it with a shield bash. */
    @JvmStatic
    fun weaponPose(player: LocalPlayer, partial: Float, pose: PoseStack) {
        val raised = BallisticShield.raised(player)
        val bash = TaczShieldBash.sample(player, partial.toDouble())
        if (!raised && bash == null) return
        val position = if (raised) Vector3f(0f, 0.08f, 0f) else Vector3f()
        val rotation = if (raised) Vector3f(0f, -4f, 0f) else Vector3f()
        // A running shield bash moves the gun and shield on top of the raised pose.
        bash?.moveFirstPerson(position, rotation, if (raised) 1f else 0f)
        pose.translate(position.x, position.y, position.z)
        pose.mulPose(Axis.XP.rotationDegrees(rotation.x))
        pose.mulPose(Axis.YP.rotationDegrees(rotation.y))
        pose.mulPose(Axis.ZP.rotationDegrees(rotation.z))
    }

    /** Raises the left arm of a third-person player carrying a raised shield, and moves it with a shield bash. */
    @JvmStatic
    fun thirdPersonArm(player: AbstractClientPlayer, model: PlayerModel<*>, partial: Float) {
        val raised = BallisticShield.raised(player)
        if (raised) {
            model.leftArm.xRot = -1.1f
            model.leftArm.yRot = 0.45f
        }
        TaczShieldBash.sample(player, partial.toDouble())?.moveThirdPerson(model.leftArm, if (raised) 1f else 0f, 1f)
    }

    /** Whether the shield arm replaces the drawn left arm. */
    @JvmStatic
    fun supplantLeftArm(player: AbstractClientPlayer): Boolean = BallisticShield.raised(player)

    /** Whether the directional shield's gun arm blend applies to this player. */
    fun blendsDirectionalGunArm(player: LocalPlayer): Boolean = DirectionalShield.canAim(player)

    /** Whether a directional shield inspect is playing for this player. */
    fun directionalInspect(player: LocalPlayer): Boolean = TaczShieldInspect.directional(player)

    /** While the local player sights over a raised shield, the shield replaces the gun's sight. */
    @JvmStatic
    fun shieldSight(): Boolean = Minecraft.getInstance().player?.let { BallisticShield.canAim(it) && BallisticShield.raised(it) } == true

    /** TaCZ must not zoom while the shield's sight is used. */
    @JvmStatic
    fun blocksTaczAds(): Boolean = shieldSight()

    @JvmStatic
    fun isAimingWithShieldInThirdPerson(): Boolean =
        shieldSight() && !Minecraft.getInstance().options.cameraType.isFirstPerson
}
