/*
 * Calls one of two static functions on the held object on each invoke, km_2.l for kind 0 and
 * otherwise nd.l, casting first to match.
 */
package adapters;

import com.chartboost.sdk.impl.nd;
import com.inmobi.media.km_2;

import kotlin.jvm.functions.Function0;

public final class ProviderSelector implements Function0 {
    public final int kind;
    public final Object first;

    public ProviderSelector(Object first, int kind) {
        this.kind = kind;
        this.first = first;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return km_2.l((km_2) this.first);
            default:
                return nd.l((nd) this.first);
        }
    }
}
