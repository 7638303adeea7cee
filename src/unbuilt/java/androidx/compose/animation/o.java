/*
 * Consumer that releases the b field of each r0_2.b_2 it receives, plus a helper that folds a
 * color's hash into a seed and scales it.
 */
package androidx.compose.animation;

import androidx.compose.ui.graphics.Color;

import io.bidmachine.media3.common.util.Consumer;
import io.bidmachine.media3.exoplayer.source.r0_2;

public final class o implements Consumer {
    public static int a(int seed, int multiplier, long color) {
        return (Color.hashCode_impl(color) + seed) * multiplier;
    }

    @Override
    public void accept(Object obj) {
        ((r0_2.b_2) obj).b.release();
    }
}
