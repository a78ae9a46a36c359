// Stand-in for the host class of the same name: only what this mod calls.
package com.tacz.guns.network.message;

public class ClientMessagePlayerMelee {}
