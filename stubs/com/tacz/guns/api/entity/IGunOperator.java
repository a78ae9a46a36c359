// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.api.entity;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;

/** An entity's synced TaCZ gun state. */
public class IGunOperator {
    private static final Map<LivingEntity, IGunOperator> OPERATORS = new WeakHashMap<>();
    public boolean aiming;
    public ReloadState reloadState = new ReloadState();

    public static IGunOperator fromLivingEntity(LivingEntity entity) { return OPERATORS.computeIfAbsent(entity, e -> new IGunOperator()); }
    public boolean getSynIsAiming() { return aiming; }
    public ReloadState getSynReloadState() { return reloadState; }

    public static class ReloadState {
        public StateType stateType = StateType.NOT_RELOADING;
        public StateType getStateType() { return stateType; }

        public enum StateType {
            NOT_RELOADING, EMPTY_RELOAD_FEEDING, TACTICAL_RELOAD_FEEDING;
            public boolean isReloading() { return this != NOT_RELOADING; }
        }
    }
}
