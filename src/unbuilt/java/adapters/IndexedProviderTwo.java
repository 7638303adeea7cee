/*
 * Returns the result of a static call chosen by kind on each invoke: F5.D() for kind 0, and
 * w6_2.c() for any other value.
 */
package adapters;

import com.inmobi.media.F5;
import com.inmobi.media.w6_2;

import kotlin.jvm.functions.Function0;

public final class IndexedProviderTwo implements Function0 {
    public final int kind;

    public IndexedProviderTwo(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return F5.D();
            default:
                return w6_2.c();
        }
    }
}
