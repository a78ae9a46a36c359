// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class UseOnContext {
    private final Level level;
    private final Player player;
    private final InteractionHand hand;
    private final BlockPos pos;

    public UseOnContext(Level level, Player player, InteractionHand hand, BlockPos pos) { this.level = level; this.player = player; this.hand = hand; this.pos = pos; }
    public Level getLevel() { return level; }
    public Player getPlayer() { return player; }
    public InteractionHand getHand() { return hand; }
    public BlockPos getClickedPos() { return pos; }
    /**
     * Read anew each call; Minecraft keeps the stack taken when the context is built.
     */
    public ItemStack getItemInHand() { return player.getItemInHand(hand); }
}
