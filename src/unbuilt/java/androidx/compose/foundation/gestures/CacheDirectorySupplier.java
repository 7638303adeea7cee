/*
 * Function0 that yields, by variant, a mouse-wheel scrolling result for a ScrollEventSource, a
 * w0.c result, or, for every other variant, an OkHttp Cache under the context's cache directory.
 */
package androidx.compose.foundation.gestures;

import android.content.Context;

import java.io.File;

import okhttp3.Cache;

import scrolling.ScrollEventSource;

public final class CacheDirectorySupplier implements functions.Function0 {
    public final Object target;
    public final int variant;

    public CacheDirectorySupplier(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return MouseWheelScrollingLogic.b((ScrollEventSource) this.target);
            case 1:
                return com.chartboost.sdk.impl.w0.c((com.chartboost.sdk.impl.w0) this.target);
            default:
                Context context = (Context) this.target;
                // Each invoke builds a new Cache in the modules-web subfolder, capped at 1048576
                // bytes, which is 1024 × 1024, or 1 MiB.
                return new Cache(new File(context.getCacheDir(), "modules-web"), 1048576L);
        }
    }
}
