// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.client.gameplay;

public class LocalPlayerMelee {
    public boolean prepareMelee() { return false; }
}
