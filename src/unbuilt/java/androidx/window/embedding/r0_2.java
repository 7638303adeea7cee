/*
 * Pairs a tag with a captured object: tag 0 casts it to SafeActivityEmbeddingComponentProvider and
 * returns Z of it, and any other tag casts it to n1_2 and returns n1_2.e of it.
 */
package androidx.window.embedding;

import functions.Function0;

public final class r0_2 implements Function0 {
    public final int b;
    public final Object c;

    public r0_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.Z((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                return com.chartboost.sdk.impl.n1_2.e((com.chartboost.sdk.impl.n1_2) this.c);
        }
    }
}
