// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.fml;

import java.util.HashSet;
import java.util.Set;

/** The ids of the loaded mods; the host that starts the game fills it. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();

    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return loaded.contains(modId); }
    public void load(String modId) { loaded.add(modId); }
    public void unload(String modId) { loaded.remove(modId); }
}
