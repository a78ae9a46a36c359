// Stand-in for the host class of the same name: only what this mod calls.
package com.atsuishio.superbwarfare.network.message.receive;

public record ClientIndicatorMessage(int type, int time) {}
