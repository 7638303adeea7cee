/*
 * Adapts a SplitRule to a Function1 over WindowMetrics: invoke casts its argument and returns
 * EmbeddingAdapter.VendorApiLevel1Impl.e for the captured rule and Context. The constructor takes
 * the Context first, then the rule.
 */
package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import functions.Function1;

public final class p implements Function1 {
    public final SplitRule b;
    public final Context c;

    public p(Context context, SplitRule splitRule) {
        this.b = splitRule;
        this.c = context;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        Context context = this.c;
        return EmbeddingAdapter.VendorApiLevel1Impl.e(this.b, context, (WindowMetrics) obj);
    }
}
