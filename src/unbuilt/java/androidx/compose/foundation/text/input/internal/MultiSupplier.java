/*
 * A no-argument function with three branches chosen by kind, each on the target given at
 * construction. Kind 0 delegates to the legacy input request's static a helper, and kind 1 formats
 * an exception message. Every other kind builds a new state holder from the ad show delay
 * feature's reduced state.
 */
package androidx.compose.foundation.text.input.internal;

import android.util.SparseArray;

import dz.Function0;

import io.bidmachine.iab.mraid.MraidActivity;

import ad.showdelay.AdShowDelayFeatureImpl;
import ad.showdelay.AdShowDelayFeatureState;

import rz.StateHolders;

public final class MultiSupplier implements Function0 {
    public final int kind;
    public final Object target;

    public MultiSupplier(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                return LegacyTextInputMethodRequest.a((LegacyTextInputMethodRequest) obj);
            case 1:
                Exception exc = (Exception) obj;
                SparseArray sparseArray = MraidActivity.f;
                // The exception's own string form is appended after the fixed text.
                return "Exception during showing MraidInterstitial in MraidActivity: " + exc;
            default:
                AdShowDelayFeatureImpl adShowDelayFeatureImpl = (AdShowDelayFeatureImpl) obj;
                // Starts from a new state built with 0, reduces it with the feature's current
                // state value, and wraps the result in a new state holder.
                return StateHolders.create(AdShowDelayFeatureImpl.reduce(new AdShowDelayFeatureState(0), (AdShowDelayFeatureImpl.State2) adShowDelayFeatureImpl.state.getValue()));
        }
    }
}
