// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.resource.index;

public record CommonGunIndex(String type) {
    public String getType() { return type; }
}
