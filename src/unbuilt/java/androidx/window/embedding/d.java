/*
 * Adapts a SplitPinRule check to Predicate2: test casts its argument to WindowMetrics and returns
 * EmbeddingAdapter.j's answer for the captured rule, Context and those metrics. The constructor
 * takes the Context first and the rule second.
 */
package androidx.window.embedding;

import android.content.Context;
import android.view.WindowMetrics;

import androidx.window.reflection.Predicate2;

public final class d implements Predicate2 {
    public final SplitPinRule a;
    public final Context b;

    public d(Context context, SplitPinRule splitPinRule) {
        this.a = splitPinRule;
        this.b = context;
    }

    @Override // androidx.window.reflection.Predicate2
    public final boolean test(Object obj) {
        return EmbeddingAdapter.j(this.a, this.b, (WindowMetrics) obj);
    }
}
