// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.network.syncher;

import java.util.Optional;
import java.util.UUID;

/**
 * Each serializer is an empty marker with no read, write or copy logic, unlike the game's
 * serializers.
 */
public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Integer> f_135028_ = INT;
    public static final EntityDataSerializer<Long> LONG = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Long> f_244073_ = LONG;
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Float> f_135029_ = FLOAT;
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> f_135035_ = BOOLEAN;
    public static final EntityDataSerializer<String> STRING = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Optional<UUID>> OPTIONAL_UUID = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Optional<UUID>> f_135041_ = OPTIONAL_UUID;

    private EntityDataSerializers() {}
}
