package com.example.sbwhelldiver.entity

import net.minecraft.world.entity.EntityType
import net.minecraft.world.level.Level

/** A grenadier battlement pod; its wall panels stand around it and go when it is crushed. */
class GrenadierBattlementEntity(type: EntityType<*>, level: Level) : AbstractHellpodEntity(type, level)
