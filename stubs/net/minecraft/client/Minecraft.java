// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.world.entity.Entity;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public Object f_91080_;
    private final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final Object blockEntityRenderDispatcher = new Object();
    private final Object entityModels = new Object();

    public static Minecraft getInstance() { return INSTANCE; }
    public static Minecraft m_91087_() { return INSTANCE; }
    public LocalPlayer getPlayer() { return f_91074_; }
    public ClientLevel getLevel() { return f_91073_; }
    public Options getOptions() { return f_91066_; }
    public Object getScreen() { return f_91080_; }
    public Entity getCameraEntity() { return f_91074_; }
    public Font getFont() { return font; }
    public SoundManager getSoundManager() { return soundManager; }
    public Object getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public Object getEntityModels() { return entityModels; }
}
