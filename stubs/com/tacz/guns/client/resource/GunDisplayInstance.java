// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.client.resource;

import com.tacz.guns.api.client.animation.statemachine.AnimationStateMachine;
import com.tacz.guns.client.animation.statemachine.GunAnimationStateContext;

public class GunDisplayInstance {
    public AnimationStateMachine<GunAnimationStateContext> getAnimationStateMachine() { return null; }
}
