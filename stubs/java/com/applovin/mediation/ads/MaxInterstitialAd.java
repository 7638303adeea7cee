// Stand-in for the AppLovin MAX SDK's interstitial ad (com.applovin.mediation.ads.MaxInterstitialAd), not served to this build.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

public class MaxInterstitialAd {
    private final StandInAd ad;

    public MaxInterstitialAd(String adUnitId, Context context) {
        ad = new StandInAd(adUnitId, MaxAdFormat.INTERSTITIAL);
    }

    public void setListener(MaxAdListener listener) { ad.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { ad.revenueListener = listener; }
    public void setExtraParameter(String key, String value) { ad.extras.put(key, value); }
    public void setLocalExtraParameter(String key, Object value) { ad.localExtras.put(key, value); }
    public void loadAd() { ad.load(); }
    public boolean isReady() { return ad.loaded != null; }
    public void showAd(Activity activity) { ad.show(false); }
    public void showAd(String placement, Activity activity) { ad.show(false); }
    public void destroy() { ad.destroyed = true; ad.listener = null; ad.revenueListener = null; }
}
