// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

/** Collects entries and creates them into the registry when the mod bus posts RegisterEvent. */
public class DeferredRegister<T> {
    /**
     * Unlike Forge, this stub takes a vanilla Registry rather than a registry key or Forge
     * registry.
     */
    private final Registry<T> registry;
    private final String modId;
    private final Map<RegistryObject<T>, Supplier<? extends T>> entries = new LinkedHashMap<>();
    private final List<RegistryObject<T>> views = new ArrayList<>();

    private DeferredRegister(Registry<T> registry, String modId) { this.registry = registry; this.modId = modId; }
    public static <T> DeferredRegister<T> create(Registry<T> registry, String modId) { return new DeferredRegister<>(registry, modId); }

    @SuppressWarnings("unchecked")
    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<T> object = new RegistryObject<>(new ResourceLocation(modId, name));
        // Unlike Forge, which throws IllegalArgumentException, this stub does not refuse a
        // repeated name.
        entries.put(object, supplier);
        views.add(object);
        return (RegistryObject<I>) object;
    }
    public void register(IEventBus bus) {
        bus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, RegisterEvent.class, (RegisterEvent event) -> {
            if (event.getRegistry() != registry) return;
            entries.forEach((object, supplier) -> object.bind(registry.register(object.getId(), supplier.get())));
        });
    }
    /**
     * This list can be modified, unlike Forge's unmodifiable view.
     */
    public Collection<RegistryObject<T>> getEntries() { return views; }
}
