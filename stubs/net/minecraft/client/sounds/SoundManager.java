// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;

/** Keeps the instances it is asked to play until they are stopped. */
public class SoundManager {
    public final List<AbstractSoundInstance> playing = new ArrayList<>();
    public void play(AbstractSoundInstance sound) { playing.add(sound); }
    public void playDelayed(AbstractSoundInstance sound, int delay) { playing.add(sound); }
    public void stop(AbstractSoundInstance sound) { playing.remove(sound); }
}
