/*
 * Holds the one fixed shield bash pose, shared through get(), pairing windup and strike positions
 * and rotations for first and third person, with a duration and camera shake.
 */
package com.example.sbwhelldiver.client

import org.joml.Vector3f

/** The shield bash poses: where the gun arm winds up and strikes, in first and third person. */
class ShieldPoseSettings(val ballisticBash: BashPose) {
    data class BashPose(
        val duration: Double,
        val cameraShake: Float,
        val firstWindupPosition: Vector3f,
        val firstStrikePosition: Vector3f,
        val firstWindupRotation: Vector3f,
        val firstStrikeRotation: Vector3f,
        val thirdWindupPosition: Vector3f,
        val thirdStrikePosition: Vector3f,
        val thirdWindupRotation: Vector3f,
        val thirdStrikeRotation: Vector3f,
    )

    companion object {
        /**
         * Built once, and get() returns this same object every time, so a caller that changes one
         * of its Vector3f values changes it for every later caller.
         */
        private val settings = ShieldPoseSettings(
            BashPose(
                0.6, 1f,
                Vector3f(0.05f, -0.04f, 0.08f), Vector3f(-0.02f, 0.02f, -0.22f),
                Vector3f(0.15f, 0.1f, 0f), Vector3f(-0.25f, -0.05f, 0f),
                Vector3f(0.5f, 0f, 1f), Vector3f(-0.5f, 0f, -2f),
                Vector3f(0.3f, 0f, 0f), Vector3f(-0.9f, 0.1f, 0f),
            ),
        )

        fun get(): ShieldPoseSettings = settings
    }
}
