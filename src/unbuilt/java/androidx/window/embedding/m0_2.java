/*
 * Picks a supplier by the tag fixed at construction: tag 0 returns
 * SafeActivityEmbeddingComponentProvider.S(), and any other value returns m.a.a().
 */
package androidx.window.embedding;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.m;

import functions.Function0;

public final class m0_2 implements Function0 {
    public final int b;

    public m0_2(int i) {
        this.b = i;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.S();
            default:
                return m.a.a();
        }
    }
}
