/*
 * Pairs a tag with one captured object and routes invoke by tag: 0 casts the object to
 * SafeActivityEmbeddingComponentProvider for w, 1 to a Compose State for e_2.b.a, any other value
 * to l0 for l0.k. A mismatched object type throws ClassCastException.
 */
package androidx.window.embedding;

import androidx.compose.runtime.State;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e_2;

import functions.Function0;

public final class g0_2 implements Function0 {
    public final int b_4;
    public final Object c;

    public g0_2(Object obj, int i) {
        this.b_4 = i;
        this.c = obj;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b_4) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.w((SafeActivityEmbeddingComponentProvider) this.c);
            case 1:
                return e_2.b.a((State) this.c);
            default:
                return com.chartboost.sdk.impl.l0.k((com.chartboost.sdk.impl.l0) this.c);
        }
    }
}
