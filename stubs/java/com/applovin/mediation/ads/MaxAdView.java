// Stand-in for the AppLovin MAX SDK's banner view (com.applovin.mediation.ads.MaxAdView), not served to this build: a loaded
// banner is displayed at once (displayed and revenue callbacks); it never refreshes by itself.
package com.applovin.mediation.ads;

import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRequestListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewConfiguration;
import com.applovin.mediation.MaxAdViewListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

public class MaxAdView extends FrameLayout {
    private final StandInAd ad;
    private MaxAdRequestListener requestListener;

    public MaxAdView(String adUnitId, MaxAdViewConfiguration configuration) {
        super(AppLovinSdk.current().getContext());
        ad = new StandInAd(adUnitId, MaxAdFormat.BANNER);
    }

    public void setListener(MaxAdViewListener listener) {
        ad.listener = listener == null ? null : new MaxAdListener() {
            @Override public void onAdLoaded(MaxAd loaded) {
                listener.onAdLoaded(loaded);
                listener.onAdDisplayed(loaded);
                if (ad.revenueListener != null) ad.revenueListener.onAdRevenuePaid(loaded);
            }
            @Override public void onAdDisplayed(MaxAd loaded) { listener.onAdDisplayed(loaded); }
            @Override public void onAdHidden(MaxAd loaded) { listener.onAdHidden(loaded); }
            @Override public void onAdClicked(MaxAd loaded) { listener.onAdClicked(loaded); }
            @Override public void onAdLoadFailed(String adUnitId, MaxError error) { listener.onAdLoadFailed(adUnitId, error); }
            @Override public void onAdDisplayFailed(MaxAd loaded, MaxError error) { listener.onAdDisplayFailed(loaded, error); }
        };
    }

    public void setRevenueListener(MaxAdRevenueListener listener) { ad.revenueListener = listener; }
    public void setRequestListener(MaxAdRequestListener listener) { requestListener = listener; }
    public void setExtraParameter(String key, String value) { ad.extras.put(key, value); }
    public void setLocalExtraParameter(String key, Object value) { ad.localExtras.put(key, value); }
    /** This stand-in loads only on loadAd(), so there is no refresh to stop. */
    public void stopAutoRefresh() { }

    public void loadAd() {
        if (requestListener != null) requestListener.onAdRequestStarted(ad.adUnitId);
        ad.load();
    }

    public void destroy() { ad.destroyed = true; ad.listener = null; ad.revenueListener = null; }
}
