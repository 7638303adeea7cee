// Stand-in for the InMobi SDK's interstitial (com.inmobi.ads.InMobiInterstitial), not served to this build: show calls back
// displayed, impression, rewards unlocked, then dismissed; a show without a load fails.
package com.inmobi.ads;

import android.content.Context;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;
import java.util.Collections;

public class InMobiInterstitial {
    private final long placementId;
    private InterstitialAdEventListener listener;
    private AdMetaInfo loaded;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener listener) { this.listener = listener; }
    public boolean isReady() { return loaded != null; }

    public void load() {
        InMobiSdk.MAIN.post(() -> {
            if (listener == null) return;
            InMobiAdRequestStatus error = InMobiAdRequestStatus.standInLoadError(placementId);
            if (error != null) {
                listener.onAdLoadFailed(this, error);
                return;
            }
            loaded = new AdMetaInfo(String.valueOf(placementId), 1.0);
            listener.onAdLoadSucceeded(this, loaded);
        });
    }

    public void show() {
        AdMetaInfo info = loaded;
        loaded = null;
        InMobiSdk.MAIN.post(() -> {
            if (listener == null) return;
            if (info == null) {
                listener.onAdDisplayFailed(this);
                return;
            }
            listener.onAdDisplayed(this, info);
            listener.onAdImpression(this);
            listener.onRewardsUnlocked(this, Collections.emptyMap());
            listener.onAdDismissed(this);
        });
    }
}
