// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.client.sound;

import com.tacz.guns.client.resource.GunDisplayInstance;
import net.minecraft.world.entity.LivingEntity;

public final class SoundPlayManager {
    private SoundPlayManager() {}
    public static void playMeleePushSound(LivingEntity entity, GunDisplayInstance gun) {}
}
