// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.util;

import java.util.Random;

/**
 * Minecraft's RandomSource is an interface; here it is a plain class over java.util.Random.
 */
public class RandomSource {
    private final Random random;

    public RandomSource(long seed) { random = new Random(seed); }
    public static RandomSource create() { return new RandomSource(System.nanoTime()); }
    public static RandomSource create(long seed) { return new RandomSource(seed); }
    public int nextInt(int bound) { return random.nextInt(bound); }
    public int m_188503_(int bound) { return nextInt(bound); }
    public int nextInt() { return random.nextInt(); }
    public long nextLong() { return random.nextLong(); }
    public long m_188505_() { return nextLong(); }
    public float nextFloat() { return random.nextFloat(); }
    public float m_188501_() { return nextFloat(); }
    public double nextDouble() { return random.nextDouble(); }
    public double m_188500_() { return nextDouble(); }
    public double nextGaussian() { return random.nextGaussian(); }
    public boolean nextBoolean() { return random.nextBoolean(); }
}
