/*
 * Extends the Mintegral adapter so that it reports under the MintegralCustom network entry. It
 * hands ad view, interstitial and rewarded loading, and destruction, to MainThreadRunner for the
 * main thread. Each override forwards its arguments unchanged to the matching parent method, whose
 * listener callbacks report the outcome.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import ny.i0_2;

import ads.max.MainThreadRunner;

@Keep
public class MintegralMediationAdapterS extends MintegralMediationAdapter {

    public MintegralMediationAdapterS(final AppLovinSdk sdk) {
        super(sdk);
        // Assigned after super(sdk), so it replaces any value the parent constructor set.
        adNetwork = AdNetwork.MintegralCustom.INSTANCE;
    }
    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters, final MaxAdFormat adFormat, final Activity activity, final MaxAdViewAdapterListener listener) {
        // Whether the parent load runs inline or later depends on MainThreadRunner, so results
        // should be read from the listener.
        MainThreadRunner.runOnMainThread(() -> {
            super.loadAdViewAd(parameters, adFormat, activity, listener);
            return i0_2.a;
        });
    }

    @Override
    public void loadInterstitialAd(final MaxAdapterResponseParameters parameters, @Nullable final Activity activity, final MaxInterstitialAdapterListener listener) {
        // The activity may be null, as annotated, and is passed to the parent as is; the parent's
        // handling of null decides the outcome.
        MainThreadRunner.runOnMainThread(() -> {
            super.loadInterstitialAd(parameters, activity, listener);
            return i0_2.a;
        });
    }

    @Override
    public void loadRewardedAd(final MaxAdapterResponseParameters parameters, @Nullable final Activity activity,final MaxRewardedAdapterListener listener) {
        // Like the interstitial path, the nullable activity and the listener reach the parent
        // unchanged once on the main thread.
        MainThreadRunner.runOnMainThread(() -> {
            super.loadRewardedAd(parameters, activity, listener);
            return i0_2.a;
        });
    }

    @Override
    public void onDestroy() {
        // Destruction is queued the same way as loads, so on the same main thread it follows any
        // load handed over before it.
        MainThreadRunner.runOnMainThread(() -> {
            super.onDestroy();
            return i0_2.a;
        });
    }
}
