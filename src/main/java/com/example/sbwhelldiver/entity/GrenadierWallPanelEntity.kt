package com.example.sbwhelldiver.entity

import net.minecraft.world.entity.Entity
import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level

/** One wall panel of a grenadier battlement. */
class GrenadierWallPanelEntity(type: EntityType<*>, level: Level) : Entity(type, level) {
    /** The battlement this panel belongs to. */
    var battlement: GrenadierBattlementEntity? = null
}
