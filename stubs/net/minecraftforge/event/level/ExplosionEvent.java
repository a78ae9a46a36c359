// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.event.level;

import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;

public class ExplosionEvent extends net.minecraftforge.eventbus.api.Event {
    private final Level level;
    private final Explosion explosion;

    public ExplosionEvent(Level level, Explosion explosion) { this.level = level; this.explosion = explosion; }
    public Level getLevel() { return level; }
    public Explosion getExplosion() { return explosion; }

    public static class Start extends ExplosionEvent {
        public Start(Level level, Explosion explosion) { super(level, explosion); }
        @Override public boolean isCancelable() { return true; }
    }

    /**
     * Unlike Forge's Detonate, this one has no getAffectedBlocks, only the entity list it is
     * given.
     */
    public static class Detonate extends ExplosionEvent {
        private final List<Entity> entities;

        public Detonate(Level level, Explosion explosion, List<Entity> entities) { super(level, explosion); this.entities = entities; }
        public List<Entity> getAffectedEntities() { return entities; }
    }
}
