/*
 * Combines a float's hash with a seed, then multiplies the sum.
 */
package androidx.compose.animation;

public final class g_2 {
    public static int a(float value, int seed, int multiplier) {
        return (Float.hashCode(value) + seed) * multiplier;
    }
}
