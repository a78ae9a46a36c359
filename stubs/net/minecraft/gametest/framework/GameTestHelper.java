// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.gametest.framework;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

/** One test's view of its level, placed at origin; tick() is what the host's test runner calls. */
public class GameTestHelper {
    private final ServerLevel level;
    private final BlockPos origin;
    private Runnable condition;
    private boolean succeeded;

    public GameTestHelper(ServerLevel level, BlockPos origin) { this.level = level; this.origin = origin; }

    public ServerLevel getLevel() { return level; }
    public ServerLevel m_177100_() { return level; }
    public BlockPos absolutePos(BlockPos pos) { return origin.offset(pos.getX(), pos.getY(), pos.getZ()); }
    public BlockPos m_177449_(BlockPos pos) { return absolutePos(pos); }
    public void assertTrue(boolean condition, String message) { if (!condition) throw new GameTestAssertException(message); }
    public void m_246336_(boolean condition, String message) { assertTrue(condition, message); }
    public void assertFalse(boolean condition, String message) { assertTrue(!condition, message); }
    public void succeed() { succeeded = true; }
    public void m_177412_() { succeed(); }
    /** The check is retried on every tick until it stops throwing. */
    public void succeedWhen(Runnable check) { condition = check; }

    public Player makeMockPlayer() {
        return new Player(level, BlockPos.ZERO, 0f, new GameProfile(UUID.randomUUID(), "test-mock-player")) {
            @Override public boolean m_5833_() { return false; }
            @Override public boolean m_7500_() { return false; }
        };
    }

    /** Runs a pending succeedWhen check once; true once the test has passed. */
    public boolean tick() {
        if (!succeeded && condition != null) {
            try { condition.run(); succeeded = true; } catch (GameTestAssertException e) { }
        }
        return succeeded;
    }
}
