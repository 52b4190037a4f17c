// Stand-in for Minecraft's maths helpers.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static int clamp(int v, int min, int max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float clamp(float v, float min, float max) {
        return Math.min(Math.max(v, min), max);
    }

    public static double clamp(double v, double min, double max) {
        return Math.min(Math.max(v, min), max);
    }

    public static float lerp(float t, float from, float to) {
        return from + t * (to - from);
    }

    /** Lerps the short way round the circle. */
    public static float rotLerp(float t, float from, float to) {
        float d = ((to - from) % 360 + 540) % 360 - 180;
        return from + t * d;
    }
}
