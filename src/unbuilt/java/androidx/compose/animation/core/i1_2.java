/*
 * Function1 that converts a Rect through VectorConvertersKt.r for selector 0, and passes an
 * OnBackPressedCallback to FullscreenWebviewActivity.a for any other selector.
 */
package androidx.compose.animation.core;

import androidx.activity.OnBackPressedCallback;
import androidx.compose.ui.geometry.Rect;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity;

import kotlin.jvm.functions.Function1;

public final class i1_2 implements Function1 {
    public final int b;

    public i1_2(int selector) {
        b = selector;
    }

    @Override
    public final Object invoke(Object value) {
        // The cast happens before the call, so an argument of the wrong type fails with
        // ClassCastException.
        switch (b) {
            case 0:
                return VectorConvertersKt.r((Rect) value);
            default:
                return FullscreenWebviewActivity.a((OnBackPressedCallback) value);
        }
    }
}
