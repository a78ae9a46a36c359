// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.event;

import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.ExplosionEvent;

public final class ForgeEventFactory {
    private ForgeEventFactory() {}
    public static boolean onExplosionStart(Level level, Explosion explosion) { return MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Start(level, explosion)); }
    public static void onExplosionDetonate(Level level, Explosion explosion, List<Entity> list, double diameter) {
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, explosion, list));
    }
}
