/*
 * Builds each entity type with the MISC mob category and a fixed hitbox width and height, and
 * registers it under its id in the sbw_helldiver namespace. Callers such as
 * PlayerHellpodEntity.drop and StratagemBeacon.onHitBlock reach a type with get() on its
 * RegistryObject, which works only after the register has run. Several ids share one class: the
 * four minefield types all build MineDispenserEntity and the four mine types all build
 * AntiPersonnelMineEntity.
 */
package com.example.sbwhelldiver.init

import com.atsuishio.superbwarfare.entity.projectile.ProjectileEntity
import com.example.sbwhelldiver.entity.AntiPersonnelMineEntity
import com.example.sbwhelldiver.entity.AntiTankEmplacementEntity
import com.example.sbwhelldiver.entity.ArmedHellbombBackpackEntity
import com.example.sbwhelldiver.entity.HellbombEntity
import com.example.sbwhelldiver.entity.HellpodCapEntity
import com.example.sbwhelldiver.entity.HmgEmplacementEntity
import com.example.sbwhelldiver.entity.ItemDeliveryHellpodEntity
import com.example.sbwhelldiver.entity.MineDispenserEntity
import com.example.sbwhelldiver.entity.PlayerHellpodEntity
import com.example.sbwhelldiver.entity.SentryRocketEntity
import com.example.sbwhelldiver.entity.ShieldGeneratorEntity
import com.example.sbwhelldiver.entity.StratagemBeacon
import com.example.sbwhelldiver.entity.StratagemMarker
import com.example.sbwhelldiver.entity.TeslaTowerEntity
import com.example.sbwhelldiver.survival.EquipmentDeploymentBeaconEntity
import com.example.sbwhelldiver.survival.MachineContainerEntity
import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.entity.MobCategory
import net.minecraftforge.registries.DeferredRegister
import net.minecraftforge.registries.ForgeRegistries
import net.minecraftforge.registries.RegistryObject

/** The mod's entities. A stratagem whose drop id matches an entity here drops that entity. */
object ModEntities {
    val REGISTRY: DeferredRegister<EntityType<*>> = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "sbw_helldiver")

    /**
     * The id is used both as the registry name and as the name passed to build. Width and height
     * set the hitbox in blocks.
     */
    private fun <T : Entity> entity(id: String, width: Float, height: Float, factory: EntityType.EntityFactory<T>): RegistryObject<EntityType<T>> =
        REGISTRY.register(id) { EntityType.Builder.of(factory, MobCategory.MISC).sized(width, height).build(id) }

    /**
     * The small hitbox is what the thrown beacon collides with before onHitBlock places its
     * marker.
     */
    val STRATAGEM_BEACON = entity("stratagem_beacon", 0.25f, 0.25f, ::StratagemBeacon)
    val STRATAGEM_MARKER = entity("stratagem_marker", 0.5f, 0.5f, ::StratagemMarker)
    val HELLPOD_CAP = entity("hellpod_cap", 1.2f, 0.5f, ::HellpodCapEntity)
    val ITEM_DELIVERY_HELLPOD = entity("item_delivery_hellpod", 1.6f, 2.6f, ::ItemDeliveryHellpodEntity)
    /**
     * PlayerHellpodEntity.drop creates this type and puts the player in it as a passenger.
     */
    val PLAYER_HELLPOD = entity("player_hellpod", 1.6f, 2.6f, ::PlayerHellpodEntity)
    val EQUIPMENT_DEPLOYMENT = entity("equipment_deployment", 2.0f, 2.9f, ::EquipmentDeploymentBeaconEntity)
    val MACHINE_CONTAINER = entity("machine_container", 2.0f, 2.0f, ::MachineContainerEntity)
    /**
     * The hitbox comes from constants on HellbombEntity rather than literals, so resizing is done
     * there.
     */
    val HELLBOMB = entity("hellbomb", HellbombEntity.WIDTH, HellbombEntity.HEIGHT, ::HellbombEntity)
    val ARMED_HELLBOMB_BACKPACK = entity("armed_hellbomb_backpack", 0.6f, 0.8f, ::ArmedHellbombBackpackEntity)
    val HMG_EMPLACEMENT = entity("hmg_emplacement", 1.6f, 1.8f, ::HmgEmplacementEntity)
    val ANTI_TANK_EMPLACEMENT = entity("anti_tank_emplacement", 1.8f, 2.0f, ::AntiTankEmplacementEntity)
    val SHIELD_GENERATOR = entity("shield_generator", 1.2f, 2.2f, ::ShieldGeneratorEntity)
    val TESLA_TOWER = entity("tesla_tower", 1.2f, 3.2f, ::TeslaTowerEntity)
    /**
     * These four share the same factory and hitbox, so at construction only the registered type
     * tells them apart.
     */
    val MINEFIELD = entity("minefield", 1.6f, 2.4f, ::MineDispenserEntity)
    val ANTI_TANK_MINEFIELD = entity("anti_tank_minefield", 1.6f, 2.4f, ::MineDispenserEntity)
    val GAS_MINEFIELD = entity("gas_minefield", 1.6f, 2.4f, ::MineDispenserEntity)
    val INCENDIARY_MINEFIELD = entity("incendiary_minefield", 1.6f, 2.4f, ::MineDispenserEntity)
    val ANTI_PERSONNEL_MINE = entity("anti_personnel_mine", 0.4f, 0.15f, ::AntiPersonnelMineEntity)
    /**
     * The anti-tank mine differs from the other three mines only in its larger hitbox, 0.6 by 0.2
     * instead of 0.4 by 0.15.
     */
    val ANTI_TANK_MINE = entity("anti_tank_mine", 0.6f, 0.2f, ::AntiPersonnelMineEntity)
    val GAS_MINE = entity("gas_mine", 0.4f, 0.15f, ::AntiPersonnelMineEntity)
    val INCENDIARY_MINE = entity("incendiary_mine", 0.4f, 0.15f, ::AntiPersonnelMineEntity)
    /**
     * Uses Superb Warfare's ProjectileEntity directly, with no class of this mod's own.
     */
    val SENTRY_BULLET = entity("sentry_bullet", 0.1f, 0.1f, ::ProjectileEntity)
    /**
     * Built with no setDamage call, so a rocket's direct damage stays 0 until whoever spawns it
     * sets one.
     */
    val SENTRY_ROCKET = entity("sentry_rocket", 0.3f, 0.3f, ::SentryRocketEntity)
    /** The anti-tank emplacement's shell carries its own direct damage, blast damage and blast radius. */
    val ANTI_TANK_EMPLACEMENT_SHELL = entity("anti_tank_emplacement_shell", 0.3f, 0.3f) { type: EntityType<SentryRocketEntity>, level ->
        SentryRocketEntity(type, level).apply { setDamage(200f); explosionDamage = 60f; explosionRadius = 3f }
    }
}
