/*
 * Pairs a tag with a captured object: tag 0 casts it to SafeActivityEmbeddingComponentProvider and
 * returns k0 of it, and any other tag casts it to km_2 and returns km_2.b of it.
 */
package androidx.window.embedding;

import com.inmobi.media.km_2;

import functions.Function0;

public final class v0_2 implements Function0 {
    public final int b;
    public final Object c;

    public v0_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // functions.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return SafeActivityEmbeddingComponentProvider.k0((SafeActivityEmbeddingComponentProvider) this.c);
            default:
                return km_2.b((km_2) this.c);
        }
    }
}
