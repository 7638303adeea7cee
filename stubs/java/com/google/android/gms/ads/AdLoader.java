// Stand-in for Google Mobile Ads' native ad loader (not served to this build).
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public class AdLoader {
    private final Builder builder;

    AdLoader(Builder builder) { this.builder = builder; }

    public void loadAd(AdRequest request) {
        MobileAds.standInLoad(builder.adUnitId, info -> {
            if (builder.listener != null) builder.listener.onAdLoaded();
            if (builder.onLoaded != null) builder.onLoaded.onNativeAdLoaded(new NativeAd(builder.adUnitId, info, builder.listener));
        }, error -> {
            if (builder.listener != null) builder.listener.onAdFailedToLoad(error);
        });
    }

    public static class Builder {
        final String adUnitId;
        NativeAd.OnNativeAdLoadedListener onLoaded;
        AdListener listener;

        public Builder(Context context, String adUnitId) { this.adUnitId = adUnitId; }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) { onLoaded = listener; return this; }
        public Builder withAdListener(AdListener listener) { this.listener = listener; return this; }
        public Builder withNativeAdOptions(NativeAdOptions options) { return this; }
        public AdLoader build() { return new AdLoader(this); }
    }
}
