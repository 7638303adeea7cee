package com.applovin.mediation.adapters;

import androidx.annotation.Keep;

import com.applovin.sdk.AppLovinSdk;
import com.lorrafen.ads.AdNetwork;

import ny.i0_2;

import ads.max.MainThreadRunner;

/**
 * Reports under a custom network entry while reusing the Miterix adapter; destroy is moved to
 * the main thread.
 */
@Keep
public class DigitalTurbineMediationAdapterS extends MiterixMediationAdapter {

    public DigitalTurbineMediationAdapterS(final AppLovinSdk sdk) {
        super(sdk);
        adNetwork = AdNetwork.MiterixCustom.INSTANCE;
    }

    /**
     * Destroy is queued on the main thread, so cleanup can run after this method has returned.
     */
    @Override
    public void onDestroy() {
        MainThreadRunner.runOnMainThread(() -> {
            super.onDestroy();
            return i0_2.a;
        });
    }
}
