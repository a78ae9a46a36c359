// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.tools;

public class CustomExplosion {
}
