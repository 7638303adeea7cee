/*
 * Either delegates to AndroidRippleNode.a or returns an iterator over a captured Iterable,
 * depending on the selector.
 */
package androidx.compose.material.ripple;

import dz.Function0;

public final class b_2 implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public b_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function0
    public final Object invoke() {
        switch (this.b) {
            case 0:
                return AndroidRippleNode.a((AndroidRippleNode) this.c);
            default:
                // Asks the captured Iterable for an iterator on every invocation.
                return ((Iterable) this.c).iterator();
        }
    }
}
