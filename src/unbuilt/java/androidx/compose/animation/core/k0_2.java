/*
 * Function1 that captures one object plus a selector.
 */
package androidx.compose.animation.core;

import androidx.compose.runtime.DisposableEffectScope;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.b_2$a;

import kotlin.jvm.functions.Function1;

import streams.StreamCollector;

public final class k0_2 implements Function1 {
    public final int b;
    public final Object c;

    public k0_2(Object captured, int selector) {
        b = selector;
        c = captured;
    }

    @Override
    public final Object invoke(Object value) {
        // Selector 0 treats the capture as a Transition and the argument as a
        // DisposableEffectScope for TransitionKt.i; other selectors hand a StreamCollector and a
        // stream item to b_2$a.a.
        switch (b) {
            case 0:
                return TransitionKt.i((Transition) c, (DisposableEffectScope) value);
            default:
                return b_2$a.a((StreamCollector) c,
                        (com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2.a_2) value);
        }
    }
}
