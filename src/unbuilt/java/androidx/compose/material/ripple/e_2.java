/*
 * Needs no captured state: the selector alone picks one of three static factory calls, whose
 * result invoke() returns.
 */
package androidx.compose.material.ripple;

import androidx.window.embedding.SafeActivityEmbeddingComponentProvider;

import com.inmobi.media.fh_2;

import dz.Function0;

public final class e_2 implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;

    /**
     * Only the selector is stored, since none of the branches takes an argument.
     */
    public e_2(int i) {
        this.b = i;
    }

    @Override // dz.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return RippleThemeKt.a();
            case 1:
                return SafeActivityEmbeddingComponentProvider.k();
            default:
                return fh_2.f();
        }
    }
}
