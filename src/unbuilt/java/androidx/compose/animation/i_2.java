/*
 * DoubleFunction that forwards to ColorSpaces.a, plus a static helper that restores the draw
 * context's canvas before setting its size.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.colorspace.ColorSpaces;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.drawscope.DrawContext;

public final class i_2 implements DoubleFunction {
    /**
     * Canvas restore pops a saved state, so this expects an earlier save on the same canvas.
     */
    public static void a(DrawContext receiver, long size) {
        receiver.getCanvas().restore();
        receiver.setSize_uvyYCjk(size);
    }

    @Override
    public double invoke(double d) {
        return ColorSpaces.a(d);
    }
}
