/*
 * Picks a supplier by the tag fixed at construction: tag 0 returns
 * SafeActivityEmbeddingComponentProvider.i(), and any other value returns e_2.a().
 */
package androidx.window.embedding;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.e_2;

import functions.Function0;

public final class e0_2 implements Function0 {
    public final int b;

    public e0_2(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.i();
            default:
                return e_2.a();
        }
    }
}
