// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.data.gun;

public enum GunType { HANDGUN, SMG, RIFLE, SHOTGUN, SNIPER, HEAVY, LAUNCHER }
