// Stand-in for the Unity LevelPlay SDK's banner view (not served to this build): a filled banner is displayed at once (with its
// impression and revenue); it never refreshes by itself.
package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdSize;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private final Config config;
    private LevelPlayBannerAdViewListener listener;

    public LevelPlayBannerAdView(Context context, String adUnitId, Config config) {
        super(context);
        this.adUnitId = adUnitId;
        this.config = config;
    }

    public String getAdUnitId() { return adUnitId; }
    public LevelPlayAdSize getAdSize() { return config.adSize; }
    public void setBannerListener(LevelPlayBannerAdViewListener listener) { this.listener = listener; }
    public void pauseAutoRefresh() { }
    public void resumeAutoRefresh() { }
    public void destroy() { listener = null; }

    public void loadAd() {
        LevelPlay.standInLoad(adUnitId, "banner", info -> {
            if (listener == null) return;
            listener.onAdLoaded(info);
            listener.onAdDisplayed(info);
            LevelPlay.standInImpression(info);
        }, error -> {
            if (listener != null) listener.onAdLoadFailed(error);
        });
    }

    public static class Config {
        final LevelPlayAdSize adSize;

        Config(LevelPlayAdSize adSize) { this.adSize = adSize; }

        public static class Builder {
            private LevelPlayAdSize adSize = LevelPlayAdSize.BANNER;

            public Builder setAdSize(LevelPlayAdSize size) { adSize = size; return this; }
            public Config build() { return new Config(adSize); }
        }
    }
}
