/*
 * Chooses its result by kind: 0 casts source to nd and returns nd.f on it, and any other kind
 * casts source to RewardedControllerImpl and reads preBidProvider.value at the moment of the call.
 * A mismatched source throws ClassCastException.
 */
package app.functions;

import ads.rewarded2.RewardedControllerImpl;

import com.chartboost.sdk.impl.nd;

import functions.Function0;

public final class ResultInvoker implements Function0 {
    public final int kind;
    public final Object source;

    public ResultInvoker(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return nd.f((nd) this.source);
            default:
                return ((RewardedControllerImpl) this.source).preBidProvider.value;
        }
    }
}
