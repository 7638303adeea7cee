/*
 * Function0 with no captures: selector 0 returns TransitionKt.a(), and every other selector
 * returns MraidActivity.b().
 */
package androidx.compose.animation.core;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.MraidActivity;

import kotlin.jvm.functions.Function0;

public final class o0 implements Function0 {
    public final int b;

    public o0(int selector) {
        b = selector;
    }

    @Override
    public final Object invoke() {
        // Neither call takes arguments, so the selector alone decides the result.
        switch (b) {
            case 0:
                return TransitionKt.a();
            default:
                return MraidActivity.b();
        }
    }
}
