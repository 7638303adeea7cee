/*
 * Picks a supplier by the tag fixed at construction: tag 0 returns
 * SafeActivityEmbeddingComponentProvider.V(), and any other value returns n.a.a().
 */
package androidx.window.embedding;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.n;

import functions.Function0;

public final class n0 implements Function0 {
    public final int b;

    public n0(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.V();
            default:
                return n.a.a();
        }
    }
}
