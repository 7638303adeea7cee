// Stand-in for the Ogury SDK's rewarded ad (com.ogury.ad.OguryRewardedAd), not served to this build: show calls back the
// impression, the reward, then closed; a show without a loaded ad is a show error.
package com.ogury.ad;

import android.content.Context;
import com.ogury.sdk.Ogury;

public class OguryRewardedAd {
    private final String adUnitId;
    private OguryRewardedAdListener listener;
    private boolean loaded;

    public OguryRewardedAd(Context context, String adUnitId) { this.adUnitId = adUnitId; }

    public void setListener(OguryRewardedAdListener listener) { this.listener = listener; }
    public boolean isLoaded() { return loaded; }

    public void load() {
        Ogury.MAIN.post(() -> {
            int error = Ogury.standInLoadError(adUnitId);
            loaded = error == 0;
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onAdError(this, new OguryAdError(OguryAdError.Type.LOAD_ERROR, error, "Load failed"));
        });
    }

    public void show() {
        boolean wasLoaded = loaded;
        loaded = false;
        Ogury.MAIN.post(() -> {
            if (listener == null) return;
            if (!wasLoaded) {
                listener.onAdError(this, new OguryAdError(OguryAdError.Type.SHOW_ERROR, 2300, "No ad loaded"));
                return;
            }
            listener.onAdImpression(this);
            listener.onAdRewarded(this, new OguryReward("reward", "1"));
            listener.onAdClosed(this);
        });
    }
}
