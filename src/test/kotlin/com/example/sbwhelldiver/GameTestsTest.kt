/*
 * Turns every GameTest-annotated method of four game-test holders into a JUnit dynamic test. Each
 * one loads the environment, starts a fresh server with a helper at (0, 64, 0), and runs the
 * method. It then ticks the server until the helper reports success or the tick limit passes, and
 * asserts success at the end.
 */
package com.example.sbwhelldiver

import com.example.sbwhelldiver.example.load
import com.example.sbwhelldiver.gametest.BallisticShieldGameTests
import com.example.sbwhelldiver.gametest.DirectionalShieldGameTests
import com.example.sbwhelldiver.gametest.ShieldPackGameTests
import com.example.sbwhelldiver.gametest.TeslaGameTests
import java.lang.reflect.InvocationTargetException
import net.minecraft.core.BlockPos
import net.minecraft.gametest.framework.GameTest
import net.minecraft.gametest.framework.GameTestHelper
import net.minecraft.server.MinecraftServer
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.DynamicTest
import org.junit.jupiter.api.TestFactory

/** Runs the mod's own game tests as the host's test server would: each in a fresh level, ticked until it succeeds or times out. */
class GameTestsTest {
    @TestFactory
    fun gameTests(): List<DynamicTest> = listOf(BallisticShieldGameTests, DirectionalShieldGameTests, ShieldPackGameTests, TeslaGameTests)
        .flatMap { holder -> holder.javaClass.declaredMethods.filter { it.isAnnotationPresent(GameTest::class.java) }.map { holder to it } }
        .map { (holder, method) ->
            DynamicTest.dynamicTest("${holder.javaClass.simpleName}.${method.name}") {
                load()
                val server = MinecraftServer()
                val helper = GameTestHelper(server.overworld(), BlockPos(0, 64, 0))
                try {
                    method.invoke(holder, helper)
                } catch (e: InvocationTargetException) {
                    // Rethrows the test's own failure instead of the reflection wrapper, so the
                    // report shows the real cause.
                    throw e.cause!!
                }
                var ticks = 0
                // The limit is the smaller of the annotation's m_177042_ and timeoutTicks. Because
                // ticks++ compares the old value, a limit of 3 allows at most three server ticks.
                // A success stops the loop early.
                while (!helper.tick() && ticks++ < method.getAnnotation(GameTest::class.java).let { minOf(it.m_177042_, it.timeoutTicks) }) server.tick()
                assertTrue(helper.tick(), "did not succeed in time")
            }
        }
}
