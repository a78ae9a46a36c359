// Stand-in for the host class of the same name: only what this mod calls. The dedicated-server
// stand-in never draws, so client objects only carry state and plain matrix math.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer f_91074_;
    public ClientLevel f_91073_;
    public final Options f_91066_ = new Options();
    public Screen f_91080_;
    private MinecraftServer server;
    private final Font font = new Font();
    private final SoundManager soundManager = new SoundManager();
    private final Object blockEntityRenderDispatcher = new Object();
    private final Object entityModels = new Object();

    public static Minecraft getInstance() { return INSTANCE; }
    public static Minecraft m_91087_() { return INSTANCE; }
    public LocalPlayer getPlayer() { return f_91074_; }
    public ClientLevel getLevel() { return f_91073_; }
    public Options getOptions() { return f_91066_; }
    public Screen getScreen() { return f_91080_; }
    public void setScreen(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.init(this, 427, 240);
    }
    public MinecraftServer getSingleplayerServer() { return server; }
    /** The integrated server's side of the local player, or null when there is none. */
    public ServerPlayer hostPlayer() { return server == null || f_91074_ == null ? null : server.getPlayerList().getPlayer(f_91074_.getUUID()); }

    /** Joins the integrated server as its player: a client level, and a local player standing for it. */
    public void joinSingleplayer(MinecraftServer server, ServerPlayer host) {
        this.server = server;
        f_91080_ = null;
        f_91073_ = new ClientLevel(host.level().dimension(), host.level().registryAccess());
        f_91074_ = new LocalPlayer(f_91073_, host.getGameProfile());
        f_91074_.setId(host.getId());
        f_91074_.mirror(host);
        f_91073_.addFreshEntity(f_91074_);
    }

    /** One client tick: the connection first brings the server's view of the local player and time, then the client tick runs. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        ServerPlayer host = hostPlayer();
        if (host != null) {
            f_91074_.mirror(host);
            f_91073_.setGameTime(host.level().getGameTime());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
    public Entity getCameraEntity() { return f_91074_; }
    public Font getFont() { return font; }
    public SoundManager getSoundManager() { return soundManager; }
    public Object getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public Object getEntityModels() { return entityModels; }
}
