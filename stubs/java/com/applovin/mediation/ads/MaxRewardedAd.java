// Stand-in for the AppLovin MAX SDK's rewarded ad (com.applovin.mediation.ads.MaxRewardedAd), not served to this build.
package com.applovin.mediation.ads;

import android.app.Activity;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxRewardedAdListener;
import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();
    private final StandInAd ad;

    private MaxRewardedAd(String adUnitId) {
        ad = new StandInAd(adUnitId, MaxAdFormat.REWARDED);
    }

    /** One instance per ad unit, as the SDK keeps; a destroyed one is replaced. */
    public static synchronized MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd instance = INSTANCES.get(adUnitId);
        if (instance == null || instance.ad.destroyed) {
            instance = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, instance);
        }
        return instance;
    }

    public void setListener(MaxRewardedAdListener listener) { ad.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { ad.revenueListener = listener; }
    public void setExtraParameter(String key, String value) { ad.extras.put(key, value); }
    public void setLocalExtraParameter(String key, Object value) { ad.localExtras.put(key, value); }
    public void loadAd() { ad.load(); }
    public boolean isReady() { return ad.loaded != null; }
    public void showAd(Activity activity) { ad.show(true); }
    public void showAd(String placement, Activity activity) { ad.show(true); }
    public void destroy() { ad.destroyed = true; ad.listener = null; ad.revenueListener = null; }
}
