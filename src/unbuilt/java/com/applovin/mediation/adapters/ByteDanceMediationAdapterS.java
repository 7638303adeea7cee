/*
 * Extends the ByteDance adapter so that it reports under the TikTokCustom network entry and hands
 * the parent's onDestroy to MainThreadRunner to run on the main thread.
 */
package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import ny.i0_2;

import ads.max.MainThreadRunner;

@Keep
public class ByteDanceMediationAdapterS extends ByteDanceMediationAdapter {

    public ByteDanceMediationAdapterS(final AppLovinSdk sdk) {
        super(sdk);
        // Assigned after super(sdk), so it replaces any value the parent constructor set.
        adNetwork = AdNetwork.TikTokCustom.INSTANCE;
    }

    @Override
    public void onDestroy() {
        MainThreadRunner.runOnMainThread(() -> {
            super.onDestroy();
            return i0_2.a;
        });
    }
}
