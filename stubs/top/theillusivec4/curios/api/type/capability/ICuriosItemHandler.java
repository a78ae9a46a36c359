// Stand-in for the host class of the same name: only what this mod calls.
package top.theillusivec4.curios.api.type.capability;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/** An entity's curio slots. Every slot id is offered, with one slot each. */
public class ICuriosItemHandler {
    private final Map<String, ICurioStacksHandler> handlers = new LinkedHashMap<>();

    public Optional<ICurioStacksHandler> getStacksHandler(String id) { return Optional.of(handlers.computeIfAbsent(id, k -> new ICurioStacksHandler(1))); }
    public Map<String, ICurioStacksHandler> getCurios() { return handlers; }
}
