/*
 * DoubleFunction that forwards to ColorSpaces.d, plus a boolean hash-combine step and a StyleSpan
 * helper.
 */
package androidx.compose.animation;

import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

public final class n implements DoubleFunction {
    /**
     * Example: seed 0, multiplier 31 and true give (1231+0)*31 = 38161, since
     * Boolean.hashCode(true) is 1231.
     */
    public static int a(int seed, int multiplier, boolean value) {
        return (Boolean.hashCode(value) + seed) * multiplier;
    }

    public static void b(int style, SpannableStringBuilder receiver, int start, int end, int flags) {
        receiver.setSpan(new StyleSpan(style), start, end, flags);
    }

    @Override
    public double invoke(double d) {
        return ColorSpaces.d(d);
    }
}
