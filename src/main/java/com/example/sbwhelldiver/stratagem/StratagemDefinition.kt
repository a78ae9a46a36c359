package com.example.sbwhelldiver.stratagem

/**
 * One stratagem: its id, the arrow code that activates it (0 up, 1 right, 2 down, 3 left), the
 * cooldown in ticks after each call, and the id of what its hellpod delivers. The drop id names a
 * registered entity type of this mod, which is dropped itself, or an item, which arrives on an
 * item delivery pod.
 */
data class StratagemDefinition(
    val id: String,
    val code: List<Int>,
    val cooldownTicks: Int,
    val dropId: String = id,
    val callInTicks: Int = 100,
) {
    val translation: String get() = "stratagem.sbw_helldiver.$id"
}
