// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.network;

import net.minecraftforge.network.simple.SimpleChannel;

public final class NetworkHandler {
    public static final SimpleChannel CHANNEL = new SimpleChannel();

    private NetworkHandler() {}
}
