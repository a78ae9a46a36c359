// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.tags;

import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/** A tag: its members are read from data/NS/tags/KIND/PATH.json on the class path; a "#" entry takes in that tag's members. */
public record TagKey<T>(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
    public static <T> TagKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return new TagKey<>(registry, location);
    }

    public Set<ResourceLocation> members() {
        Set<ResourceLocation> ids = new HashSet<>();
        // The host's older registries keep plural folders; the others, such as damage_type, do not.
        String path = registry.location().getPath();
        String kind = Set.of("block", "item", "entity_type", "fluid", "game_event").contains(path) ? path + "s" : path;
        String file = "data/" + location.getNamespace() + "/tags/" + kind + "/" + location.getPath() + ".json";
        InputStream in = TagKey.class.getClassLoader().getResourceAsStream(file);
        if (in == null) return ids;
        try (InputStreamReader reader = new InputStreamReader(in)) {
            JsonParser.parseReader(reader).getAsJsonObject().getAsJsonArray("values")
                    .forEach(e -> {
                        String id = e.getAsString();
                        if (id.startsWith("#")) ids.addAll(new TagKey<>(registry, new ResourceLocation(id.substring(1))).members());
                        else ids.add(new ResourceLocation(id));
                    });
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        return ids;
    }
}
