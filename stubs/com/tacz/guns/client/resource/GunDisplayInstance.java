// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.client.resource;

import com.tacz.guns.api.client.animation.statemachine.AnimationStateMachine;
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;

/** A gun's client display, with the state machine that plays its animations. */
public class GunDisplayInstance {
    private final AnimationStateMachine<GunAnimationStateContext> machine = new AnimationStateMachine<>();
    public AnimationStateMachine<GunAnimationStateContext> getAnimationStateMachine() { return machine; }
}
