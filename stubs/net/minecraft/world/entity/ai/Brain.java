// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.ai.memory.MemoryStatus;

public class Brain {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    public <U> void setMemory(MemoryModuleType<U> type, U value) { memories.put(type, value); }
    /**
     * The expiry is ignored here, so the memory stays until erased, unlike Minecraft, where it
     * expires after the given ticks.
     */
    public <U> void setMemoryWithExpiry(MemoryModuleType<U> type, U value, long ticks) { setMemory(type, value); }
    public void eraseMemory(MemoryModuleType<?> type) { memories.remove(type); }
    @SuppressWarnings("unchecked")
    public <U> Optional<U> getMemory(MemoryModuleType<U> type) { return Optional.ofNullable((U) memories.get(type)); }
    public <U> Optional<U> m_21952_(MemoryModuleType<U> type) { return getMemory(type); }
    public boolean hasMemoryValue(MemoryModuleType<?> type) { return memories.containsKey(type); }
    /** Every module counts as registered; presence decides the other states. */
    public boolean checkMemory(MemoryModuleType<?> type, MemoryStatus status) {
        return switch (status) {
            case REGISTERED -> true;
            case VALUE_PRESENT -> memories.containsKey(type);
            case VALUE_ABSENT -> !memories.containsKey(type);
        };
    }
    public boolean m_21876_(MemoryModuleType<?> type, MemoryStatus status) { return checkMemory(type, status); }
}
