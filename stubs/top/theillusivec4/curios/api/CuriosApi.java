// Stand-in for the host class of the same name: only what this mod calls.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.WeakHashMap;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.core.registries.Registries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.Event;
import top.theillusivec4.curios.api.event.CurioEquipEvent;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

/** Players' curio inventories; worn curio items tick with their wearer. */
public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    static {
        MinecraftForge.EVENT_BUS.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, TickEvent.PlayerTickEvent.class, e -> {
            if (e.phase == TickEvent.Phase.END) tick(e.player);
        });
    }

    private CuriosApi() {}

    public static LazyOptional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player)) return LazyOptional.empty();
        // On an integrated client the local player sees its server side's curios, as Curios' sync does.
        var server = net.minecraft.client.Minecraft.getInstance().getSingleplayerServer();
        var host = entity instanceof net.minecraft.client.player.LocalPlayer && server != null ? server.getPlayerList().getPlayer(entity.getUUID()) : null;
        if (host != null) entity = host;
        ICuriosItemHandler handler = INVENTORIES.computeIfAbsent(entity, e -> new ICuriosItemHandler());
        return LazyOptional.of(() -> handler);
    }

    /**
     * Puts the stack in a slot as a player's click would: listeners may deny or allow it first; when none decides,
     * only a stack in the item tag curios:<slot id> goes in. A slot the player lacks refuses it.
     */
    public static boolean equip(LivingEntity entity, String id, int index, ItemStack stack) {
        var slots = getCuriosInventory(entity).resolve().flatMap(h -> h.getStacksHandler(id)).orElse(null);
        if (slots == null || index >= slots.getStacks().getSlots()) return false;
        CurioEquipEvent event = new CurioEquipEvent(stack, new SlotContext(id, entity, index, false, true));
        MinecraftForge.EVENT_BUS.post(event);
        if (event.getResult() == Event.Result.DENY) return false;
        if (event.getResult() == Event.Result.DEFAULT && !stack.is(TagKey.create(Registries.ITEM, new ResourceLocation("curios", id)))) return false;
        slots.getStacks().setStackInSlot(index, stack);
        return true;
    }

    private static void tick(Player player) {
        ICuriosItemHandler handler = INVENTORIES.get(player);
        if (handler == null) return;
        handler.getCurios().forEach((id, slots) -> {
            for (int i = 0; i < slots.getStacks().getSlots(); i++) {
                ItemStack stack = slots.getStacks().getStackInSlot(i);
                if (stack.getItem() instanceof ICurioItem curio) curio.curioTick(new SlotContext(id, player, i, false, true), stack);
            }
        });
    }
}
