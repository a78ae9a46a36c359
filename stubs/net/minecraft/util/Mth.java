// Stand-in for the host class of the same name: only what this mod calls.
package net.minecraft.util;

public final class Mth {
    public static final float DEG_TO_RAD = (float) (Math.PI / 180.0);
    public static final float RAD_TO_DEG = (float) (180.0 / Math.PI);
    public static final float PI = (float) Math.PI;

    private Mth() {}
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public static float m_14179_(float t, float a, float b) { return lerp(t, a, b); }
    public static float wrapDegrees(float d) {
        float f = d % 360f;
        if (f >= 180f) f -= 360f;
        if (f < -180f) f += 360f;
        return f;
    }
    public static double wrapDegrees(double d) {
        double f = d % 360.0;
        if (f >= 180.0) f -= 360.0;
        if (f < -180.0) f += 360.0;
        return f;
    }
    public static float rotLerp(float t, float a, float b) { return a + t * wrapDegrees(b - a); }
    public static float m_14189_(float t, float a, float b) { return rotLerp(t, a, b); }
    public static float clamp(float v, float lo, float hi) { return v < lo ? lo : Math.min(v, hi); }
    public static double clamp(double v, double lo, double hi) { return v < lo ? lo : Math.min(v, hi); }
    public static int clamp(int v, int lo, int hi) { return v < lo ? lo : Math.min(v, hi); }
    /**
     * Exact Math.sin and Math.cos, while the host reads a lookup table, so results can differ
     * slightly.
     */
    public static float sin(float f) { return (float) Math.sin(f); }
    public static float cos(float f) { return (float) Math.cos(f); }
    public static float sqrt(float f) { return (float) Math.sqrt(f); }
    public static int floor(double d) { return (int) Math.floor(d); }
    public static int ceil(double d) { return (int) Math.ceil(d); }
    public static int hsvToRgb(float h, float s, float v) { return java.awt.Color.HSBtoRGB(h, s, v) & 0xFFFFFF; }
    public static int m_14169_(float h, float s, float v) { return hsvToRgb(h, s, v); }
    public static float approachDegrees(float from, float to, float step) {
        float d = wrapDegrees(to - from);
        return from + clamp(d, -step, step);
    }
}
