// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.api.client.animation;

public class ObjectAnimationRunner {
    public static class ObjectAnimation { public String name = ""; }
    private final ObjectAnimation animation = new ObjectAnimation();
    public ObjectAnimation getAnimation() { return animation; }
    public ObjectAnimationRunner getTransitionTo() { return null; }
    public boolean isStopped() { return true; }
    public boolean isHolding() { return false; }
}
