// Stand-in for the Unity LevelPlay SDK's interstitial ad (not served to this build): show calls back displayed (and the
// impression with its revenue), then closed; a show without a loaded ad fails.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayInterstitialAd {
    private final String adUnitId;
    private LevelPlayInterstitialAdListener listener;
    private LevelPlayAdInfo loaded;

    public LevelPlayInterstitialAd(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }
    public void setListener(LevelPlayInterstitialAdListener listener) { this.listener = listener; }
    public boolean isAdReady() { return loaded != null; }

    public void loadAd() {
        LevelPlay.standInLoad(adUnitId, "interstitial", info -> {
            loaded = info;
            if (listener != null) listener.onAdLoaded(info);
        }, error -> {
            if (listener != null) listener.onAdLoadFailed(error);
        });
    }

    public void showAd(Activity activity, String placement) {
        LevelPlayAdInfo info = loaded;
        loaded = null;
        LevelPlay.standInPost(() -> {
            if (listener == null) return;
            if (info == null) {
                listener.onAdDisplayFailed(new LevelPlayAdError(adUnitId, 509, "No ad to show"), new LevelPlayAdInfo(adUnitId, "interstitial", 0));
                return;
            }
            listener.onAdDisplayed(info);
            LevelPlay.standInImpression(info);
            listener.onAdClosed(info);
        });
    }
}
