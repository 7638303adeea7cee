// Stand-in for the AppLovin MAX SDK, not served to this build: the shared part of its ad objects. A load fills when the SDK
// has been initialized, the ad unit id is not blank and the CPM floor passed as an extra parameter is not above the
// stand-in's demand (1 USD CPM), and reports no fill otherwise; callbacks come on the main thread. The revenue of an ad
// is that floor, or 1 USD CPM. An Amazon APS bid (or its error) passed as the local extra amazon_ad_response
// (amazon_ad_error) is in the loaded ad's waterfall as APS's response, loaded (failed).
package com.applovin.mediation.ads;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxErrorCode;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.sdk.AppLovinSdk;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class StandInAd {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    final String adUnitId;
    final MaxAdFormat format;
    final Map<String, String> extras = new HashMap<>();
    final Map<String, Object> localExtras = new HashMap<>();
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    MaxAd loaded;
    boolean destroyed;

    StandInAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    void load() {
        MAIN.post(() -> {
            if (destroyed) return;
            AppLovinSdk sdk = AppLovinSdk.current();
            boolean fill = sdk != null && sdk.isInitialized() && adUnitId != null && !adUnitId.trim().isEmpty()
                    && !(floorCpm() > DEMAND_CPM);
            if (fill) {
                loaded = new Ad(this);
                if (listener != null) listener.onAdLoaded(loaded);
            } else {
                loaded = null;
                if (listener != null) listener.onAdLoadFailed(adUnitId, new Error(MaxErrorCode.NO_FILL, "No Fill"));
            }
        });
    }

    /** Shows the loaded ad: displayed and revenue, then the reward for a rewarded ad, then hidden. */
    void show(boolean rewarded) {
        MaxAd ad = loaded;
        loaded = null;
        MAIN.post(() -> {
            if (ad == null) {
                if (listener != null) listener.onAdDisplayFailed(null, new Error(MaxErrorCode.FULLSCREEN_AD_NOT_READY, "Ad not ready"));
                return;
            }
            if (listener != null) listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (rewarded && listener instanceof com.applovin.mediation.MaxRewardedAdListener) {
                ((com.applovin.mediation.MaxRewardedAdListener) listener).onUserRewarded(ad, new Reward());
            }
            if (listener != null) listener.onAdHidden(ad);
        });
    }

    /** The CPM the stand-in's demand pays: a floor above it gets no fill. */
    static final double DEMAND_CPM = 1.0;

    private double floorCpm() {
        try {
            String floor = extras.get("jC7Fp");
            return floor != null ? Double.parseDouble(floor) : 0.0;
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }

    double revenue() {
        String floor = extras.get("jC7Fp");
        if (floor == null) floor = extras.get("mCv4b");
        try {
            return floor != null ? Double.parseDouble(floor) / 1000.0 : 0.001;
        } catch (NumberFormatException e) {
            return 0.001;
        }
    }

    static final class Ad implements MaxAd, MaxAdWaterfallInfo {
        private final StandInAd source;
        private final double revenue;
        private final List<MaxNetworkResponseInfo> responses;

        Ad(StandInAd source) {
            this.source = source;
            this.revenue = source.revenue();
            boolean bid = source.localExtras.get("amazon_ad_response") != null;
            this.responses = bid || source.localExtras.get("amazon_ad_error") != null
                    ? Collections.singletonList(new ApsResponse(bid)) : Collections.emptyList();
        }

        @Override public MaxAdFormat getFormat() { return source.format; }
        @Override public String getAdUnitId() { return source.adUnitId; }
        @Override public String getNetworkName() { return "AppLovin"; }
        @Override public String getNetworkPlacement() { return source.adUnitId; }
        @Override public String getCreativeId() { return source.adUnitId + ":" + source.format.getLabel(); }
        @Override public String getPlacement() { return null; }
        @Override public double getRevenue() { return revenue; }
        @Override public String getAdValue(String key) { return null; }
        @Override public MaxAdWaterfallInfo getWaterfall() { return this; }
        @Override public MaxAd getLoadedAd() { return this; }
        @Override public List<MaxNetworkResponseInfo> getNetworkResponses() { return responses; }
    }

    static final class ApsResponse implements MaxNetworkResponseInfo {
        private final boolean loaded;

        ApsResponse(boolean loaded) { this.loaded = loaded; }

        @Override public AdLoadState getAdLoadState() { return loaded ? AdLoadState.AD_LOADED : AdLoadState.FAILED_TO_LOAD; }
        @Override public MediatedNetwork getMediatedNetwork() { return () -> "Amazon Publisher Services"; }
        @Override public Bundle getCredentials() { return new Bundle(); }
        @Override public long getLatencyMillis() { return 0; }
    }

    static final class Error implements MaxError {
        private final int code;
        private final String message;

        Error(int code, String message) { this.code = code; this.message = message; }

        @Override public int getCode() { return code; }
        @Override public String getMessage() { return message; }
        @Override public int getMediatedNetworkErrorCode() { return code; }
        @Override public String getMediatedNetworkErrorMessage() { return message; }
        @Override public MaxAdWaterfallInfo getWaterfall() { return null; }
    }

    static final class Reward implements MaxReward {
        @Override public String getLabel() { return ""; }
        @Override public int getAmount() { return 1; }
    }
}
