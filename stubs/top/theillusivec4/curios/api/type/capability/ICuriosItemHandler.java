// Stand-in for the host class of the same name: only what this mod calls.
package top.theillusivec4.curios.api.type.capability;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

/**
 * A player's curio slots: those that the data packs on the class path define in
 * data/NS/curios/slots/ID.json and give to players in data/NS/curios/entities/*.json, as Curios does.
 */
public class ICuriosItemHandler {
    /**
     * Slots are cached once for the JVM, so reloading data packs never changes them, unlike
     * Curios, which rebuilds slots on reload.
     */
    private static Map<String, Integer> playerSlots;
    private final Map<String, ICurioStacksHandler> handlers = new LinkedHashMap<>();

    public Optional<ICurioStacksHandler> getStacksHandler(String id) {
        Integer size = playerSlots().get(id);
        return size == null ? Optional.empty() : Optional.of(handlers.computeIfAbsent(id, k -> new ICurioStacksHandler(size)));
    }
    public Map<String, ICurioStacksHandler> getCurios() { return handlers; }

    /** Slot id to size, for every slot that some entities file gives minecraft:player and some slots file defines. */
    private static synchronized Map<String, Integer> playerSlots() {
        if (playerSlots != null) return playerSlots;
        Map<String, Integer> defined = new HashMap<>(), given = new HashMap<>();
        try {
            for (URL data : Collections.list(ICuriosItemHandler.class.getClassLoader().getResources("data"))) {
                // Data packed inside jars is skipped here, whereas Curios reads slot files from
                // every loaded data pack.
                if (!data.getProtocol().equals("file")) continue;
                try (Stream<Path> files = Files.walk(Path.of(data.toURI()))) {
                    for (Path file : files.filter(p -> Files.isRegularFile(p) && p.getParent().getParent().getFileName().toString().equals("curios")).toList()) {
                        JsonObject json;
                        try (Reader in = Files.newBufferedReader(file)) { json = JsonParser.parseReader(in).getAsJsonObject(); }
                        String kind = file.getParent().getFileName().toString();
                        if (kind.equals("slots")) {
                            // Only size is read, defaulting to 1 as in Curios. Fields such as
                            // operation and replace, which Curios applies, are ignored here.
                            defined.put(file.getFileName().toString().replaceAll("\\.json$", ""), json.has("size") ? json.get("size").getAsInt() : 1);
                        } else if (kind.equals("entities") && json.getAsJsonArray("entities").toString().matches(".*\"(minecraft:)?player\".*")) {
                            for (JsonElement slot : json.getAsJsonArray("slots")) given.put(slot.getAsString(), 0);
                        }
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        given.replaceAll((id, none) -> defined.get(id));
        given.values().removeIf(java.util.Objects::isNull);
        return playerSlots = given;
    }
}
