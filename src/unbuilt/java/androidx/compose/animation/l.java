/*
 * DoubleFunction that forwards to ColorSpaces.c, plus a helper that computes
 * (value*factor+offset)*scale.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class l implements DoubleFunction {
    /**
     * Example: a(2, 3, 1, 0.5f) gives (6+1)*0.5 = 3.5.
     */
    public static float a(float value, float factor, float offset, float scale) {
        return (value * factor + offset) * scale;
    }

    @Override
    public double invoke(double d) {
        return ColorSpaces.c(d);
    }
}
