// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.api.client.animation;

import java.util.List;

public class AnimationController {
    public List<Integer> getUpdatingTrackArray() { return List.of(); }
    public ObjectAnimationRunner getAnimation(int track) { return null; }
}
