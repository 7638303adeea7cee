/*
 * DoubleFunction that forwards to ColorSpaces.b, with helpers that append a map and a char to a
 * builder and underline a range of styled text.
 */
package androidx.compose.animation;

import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;

import java.util.Map;

public final class m implements DoubleFunction {
    /**
     * The map is appended through its toString, so an empty map adds "{}".
     */
    public static String a(StringBuilder receiver, Map value, char suffix) {
        receiver.append(value);
        receiver.append(suffix);
        return receiver.toString();
    }

    /**
     * Each call attaches a fresh UnderlineSpan, and start and end must lie within the text.
     */
    public static void b(SpannableStringBuilder receiver, int start, int end, int flags) {
        receiver.setSpan(new UnderlineSpan(), start, end, flags);
    }

    @Override
    public double invoke(double d) {
        return ColorSpaces.b(d);
    }
}
