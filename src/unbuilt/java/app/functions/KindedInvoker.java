/*
 * With kind 0, invoke returns ab_2.a(); with any other kind it returns xk_2.Y(). The kind is fixed
 * at construction, so one instance always takes the same branch.
 */
package app.functions;

import com.chartboost.sdk.impl.ab_2;
import com.chartboost.sdk.impl.xk_2;

import functions.Function0;

public final class KindedInvoker implements Function0 {
    public final int kind;

    public KindedInvoker(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ab_2.a();
            default:
                return xk_2.Y();
        }
    }
}
