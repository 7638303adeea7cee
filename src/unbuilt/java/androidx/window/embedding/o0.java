/*
 * Picks a supplier by the tag fixed at construction: tag 0 returns
 * SafeActivityEmbeddingComponentProvider.H(), and any other value returns o.a.a().
 */
package androidx.window.embedding;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.o;

import functions.Function0;

public final class o0 implements Function0 {
    public final int b;

    public o0(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.H();
            default:
                return o.a.a();
        }
    }
}
