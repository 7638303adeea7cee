/*
 * Subclass of YahooMediationAdapter that keeps the parent's constructor and routes initialize
 * through ActionRunner.run instead of calling it directly.
 */
package com.applovin.mediation.adapters;

import android.app.Activity;

import androidx.annotation.Keep;

import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.sdk.AppLovinSdk;

import j5.ActionRunner;

import op.BrowserGoBackEvent;

@Keep
public class VerizonAdsMediationAdapterS extends YahooMediationAdapter {
    public VerizonAdsMediationAdapterS(AppLovinSdk appLovinSdk) {
        super(appLovinSdk);
    }

    @Override
    public void initialize(MaxAdapterInitializationParameters parameters, Activity activity, MaxAdapter.OnCompletionListener onCompletionListener) {
        // super inside the lambda still means YahooMediationAdapter.initialize, so this calls the
        // parent rather than recursing into this override. The lambda then returns the
        // BrowserGoBackEvent.INSTANCE singleton.
        ActionRunner.run(() -> {
            super.initialize(parameters, activity, onCompletionListener);
            return BrowserGoBackEvent.INSTANCE;
        });
    }
}
