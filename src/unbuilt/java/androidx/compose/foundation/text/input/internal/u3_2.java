/*
 * Holds a captured object and a selector, and invoke() delegates to one of three static functions,
 * passing the object cast to that function's parameter type.
 */
package androidx.compose.foundation.text.input.internal;

import com.chartboost.sdk.impl.f6_2;
import com.inmobi.media.Yc;

import dz.Function0;

public final class u3_2 implements Function0 {
    // Selects which of the merged bodies invoke() runs.
    public final int b;
    public final Object c;

    public u3_2(Object obj, int i) {
        this.b = i;
        this.c = obj;
    }

    @Override // dz.Function0
    public final Object invoke() {
        // Selectors other than 0 and 1 all fall through to the f6_2 branch.
        switch (this.b) {
            case 0:
                return TextLayoutState.a((TextLayoutState) this.c);
            case 1:
                return Yc.e((Yc) this.c);
            default:
                return f6_2.j((f6_2) this.c);
        }
    }
}
