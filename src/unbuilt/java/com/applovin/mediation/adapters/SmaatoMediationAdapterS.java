/*
 * Extends the Smaato adapter so that it reports under the SmaatoCustom network entry and hands the
 * parent's onDestroy to MainThreadRunner to run on the main thread.
 */
package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import ny.i0_2;

import ads.max.MainThreadRunner;

@Keep
public class SmaatoMediationAdapterS extends SmaatoMediationAdapter {
    public SmaatoMediationAdapterS(final AppLovinSdk sdk) {
        super(sdk);
        adNetwork = AdNetwork.SmaatoCustom.INSTANCE;
    }

    @Override
    public void onDestroy() {
        MainThreadRunner.runOnMainThread(() -> {
            super.onDestroy();
            return i0_2.a;
        });
    }
}
