/*
 * Extends the Vungle adapter so that it reports under the VungleCustom network entry and hands ad
 * view loading and destruction to MainThreadRunner for the main thread. All arguments reach the
 * parent unchanged, and the parent still drives the listener.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import androidx.annotation.Keep;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import ny.i0_2;

import ads.max.MainThreadRunner;

@Keep
public class VungleMediationAdapterS extends VungleMediationAdapter {

    public VungleMediationAdapterS(final AppLovinSdk sdk) {
        super(sdk);
        // Assigned after super(sdk), so it replaces any value the parent constructor set.
        adNetwork = AdNetwork.VungleCustom.INSTANCE;
    }
    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters, final MaxAdFormat adFormat, final Activity activity, final MaxAdViewAdapterListener listener) {
        // Whether the parent load runs inline or later depends on MainThreadRunner, so completion
        // should be observed through the listener.
        MainThreadRunner.runOnMainThread(() -> {
            super.loadAdViewAd(parameters, adFormat, activity, listener);
            return i0_2.a;
        });
    }

    @Override
    public void onDestroy() {
        MainThreadRunner.runOnMainThread(() -> {
            super.onDestroy();
            return i0_2.a;
        });
    }
}
