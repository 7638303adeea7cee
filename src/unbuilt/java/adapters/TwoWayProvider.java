/*
 * Returns s9_2.c() for kind 0 and otherwise r4_2.a() from the Chartboost SDK package, a different
 * class from the same-named one that PrimaryProvider calls.
 */
package adapters;

import com.chartboost.sdk.impl.r4_2;
import com.inmobi.media.s9_2;

import kotlin.jvm.functions.Function0;

public final class TwoWayProvider implements Function0 {
    public final int kind;

    public TwoWayProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return s9_2.c();
            default:
                return r4_2.a();
        }
    }
}
