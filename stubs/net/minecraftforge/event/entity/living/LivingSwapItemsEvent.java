// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingSwapItemsEvent extends LivingEvent {
    public LivingSwapItemsEvent(LivingEntity entity) { super(entity); }
    @Override public boolean isCancelable() { return true; }

    public static class Hands extends LivingSwapItemsEvent {
        public Hands(LivingEntity entity) { super(entity); }
    }
}
