package com.gallalin.util;

public class MathUtil {
    /**
     * Returns 0 instead of throwing when the divisor is 0. Example: ceilDiv(7, 3) is 3.
     */
    public static int ceilDiv(int total, int divisor) {
        if (total == 0 || divisor == 0) return 0;
        return Math.ceilDiv(total, divisor);
    }

    /**
     * Clamps value into [min, max]; when min is greater than max, the result is max.
     */
    public static float maxMin(int min, int max, float value) {
        return Math.min(Math.max(value, min), max);
    }


    /**
     * Compares a and b against ref
     * @param ref Reference number
     * @param a value a
     * @param b value b
     * @return returns a if |a - ref| <= |b - ref| else b
     */
    public static int closer(int ref, int a, int b) {
        return Math.abs(a - ref) <= Math.abs(b - ref) ? a : b;
    }
}
