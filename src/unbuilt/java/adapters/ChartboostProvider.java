/*
 * Returns, on each invoke, the result of one of two static calls: dp_2.a() for kind 0, or k.b()
 * from the Chartboost SDK for any other kind.
 */
package adapters;

import com.inmobi.media.dp_2;

import kotlin.jvm.functions.Function0;

public final class ChartboostProvider implements Function0 {
    public final int kind;

    public ChartboostProvider(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return dp_2.a();
            default:
                return com.chartboost.sdk.impl.k.b();
        }
    }
}
