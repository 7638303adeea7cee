/*
 * Extends the IronSource adapter so that it reports under the IronSourceCustom network entry and
 * hands ad view loading and destruction to MainThreadRunner for the main thread. All arguments are
 * forwarded unchanged, and the parent adapter still delivers every listener callback.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import ny.i0_2;

import ads.max.MainThreadRunner;

public class IronSourceMediationAdapterS extends IronSourceMediationAdapter {

    public IronSourceMediationAdapterS(final AppLovinSdk sdk) {
        super(sdk);
        // Assigned after super(sdk), so it replaces any value the parent constructor set.
        adNetwork = AdNetwork.IronSourceCustom.INSTANCE;
    }

    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters,
                             final MaxAdFormat adFormat,
                             final Activity activity,
                             final MaxAdViewAdapterListener listener) {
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
