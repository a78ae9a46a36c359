// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.entity.projectile;

public interface IBulletProperties {
    float getDamage();
}
