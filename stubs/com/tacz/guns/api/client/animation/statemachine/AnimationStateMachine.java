// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.api.client.animation.statemachine;

import com.tacz.guns.api.client.animation.AnimationController;

public class AnimationStateMachine<T> {
    private final AnimationController controller = new AnimationController();

    public AnimationController getAnimationController() { return controller; }
    private boolean initialized;

    public void initialize() { initialized = true; }
    public boolean isInitialized() { return initialized; }
    public T getContext() { return null; }
}
