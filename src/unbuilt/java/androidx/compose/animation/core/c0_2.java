/*
 * Function1 holding one captured object and a selector; invoke casts the capture and the argument
 * according to that selector.
 */
package androidx.compose.animation.core;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.b_2;

import kotlin.jvm.functions.Function1;

import playback.PlaybackState;

public final class c0_2 implements Function1 {
    public final int b;
    public final Object c;

    public c0_2(Object captured, int selector) {
        b = selector;
        c = captured;
    }

    @Override
    public final Object invoke(Object value) {
        // Selector 0 treats the capture as a Function1 and the argument as a Long; any other value
        // sends a PlaybackState to the captured b_2.
        switch (b) {
            case 0:
                return SuspendAnimationKt.e((Function1) c, (Long) value);
            default:
                return b_2.a((b_2) c, (PlaybackState) value);
        }
    }
}
