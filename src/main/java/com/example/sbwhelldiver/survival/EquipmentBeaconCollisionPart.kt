package com.example.sbwhelldiver.survival

import net.minecraft.nbt.CompoundTag
import net.minecraftforge.entity.PartEntity

/** One collision box of an equipment deployment beacon; the beacon moves and sizes it. */
class EquipmentBeaconCollisionPart(parent: EquipmentDeploymentBeaconEntity) : PartEntity<EquipmentDeploymentBeaconEntity>(parent) {
    override fun m_8097_() {}
    override fun m_7378_(tag: CompoundTag) {}
    override fun m_7380_(tag: CompoundTag) {}
    override fun m_6087_() = true
    override fun m_5829_() = true
}
