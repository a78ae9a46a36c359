// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.world.damagesource;

import java.util.Set;
import net.minecraft.tags.TagKey;

/** A damage type with the damage-type tags it belongs to. */
public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {}
