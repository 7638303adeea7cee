/*
 * DoubleFunction that forwards to ColorSpaces.f, plus an affine helper.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class k implements DoubleFunction {
    /**
     * Example: a(5, 1, 2, 3) computes (5-1)/2+3 = 5; a zero divisor yields infinity or NaN under
     * float rules.
     */
    public static float a(float value, float subtrahend, float divisor, float addend) {
        return ((value - subtrahend) / divisor) + addend;
    }

    @Override
    public double invoke(double d) {
        return ColorSpaces.f(d);
    }
}
