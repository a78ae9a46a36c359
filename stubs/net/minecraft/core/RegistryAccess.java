// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.core;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;

public class RegistryAccess {
    private final Map<ResourceKey<?>, Registry<?>> registries = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> Registry<T> registryOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        // An unknown key gets a new empty registry here instead of the game's exception.
        return (Registry<T>) registries.computeIfAbsent(key, k -> k == Registries.DAMAGE_TYPE ? new DamageTypes() : new Registry<>());
    }

    /**
     * Damage types come from the data packs on the class path, data/<namespace>/damage_type/<path>.json,
     * with the damage-type tags that list them.
     */
    private static final class DamageTypes extends Registry<DamageType> {
        @Override public Optional<Holder.Reference<DamageType>> getHolder(ResourceKey<DamageType> key) {
            if (!containsKey(key.location())) {
                String path = "data/" + key.location().getNamespace() + "/damage_type/" + key.location().getPath() + ".json";
                try (InputStream in = RegistryAccess.class.getClassLoader().getResourceAsStream(path)) {
                    if (in != null) {
                        JsonObject json = JsonParser.parseReader(new InputStreamReader(in)).getAsJsonObject();
                        Set<TagKey<DamageType>> tags = new HashSet<>();
                        // Only these six tags are checked, so membership in any other damage-type
                        // tag is never recorded.
                        for (TagKey<DamageType> tag : List.of(DamageTypeTags.BYPASSES_ARMOR, DamageTypeTags.BYPASSES_EFFECTS, DamageTypeTags.BYPASSES_SHIELD,
                                DamageTypeTags.BYPASSES_INVULNERABILITY, DamageTypeTags.IS_EXPLOSION, DamageTypeTags.IS_PROJECTILE)) {
                            if (tag.members().contains(key.location())) tags.add(tag);
                        }
                        // Only message_id is read; the file's other fields are ignored.
                        register(key.location(), new DamageType(json.get("message_id").getAsString(), tags));
                    }
                } catch (java.io.IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return super.getHolder(key);
        }
    }
    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<? extends T>> key) { return registryOrThrow(key); }
}
