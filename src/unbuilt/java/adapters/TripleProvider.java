/*
 * Returns one of three static results per kind on each invoke: F5.b() for 0, w6_2.b() for 1, and
 * the Chartboost SDK's s1.V() for any other value.
 */
package adapters;

import com.chartboost.sdk.impl.s1;
import com.inmobi.media.F5;
import com.inmobi.media.w6_2;

import kotlin.jvm.functions.Function0;

public final class TripleProvider implements Function0 {
    public final int kind;

    public TripleProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return F5.b();
            case 1:
                return w6_2.b();
            default:
                return s1.V();
        }
    }
}
