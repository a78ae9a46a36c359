// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.client.animation.statemachine;

public class GunAnimationStateContext {
    public boolean shouldHideCrossHair() { return false; }
}
