// Stand-in for the Unity LevelPlay SDK's rewarded ad (not served to this build): show calls back displayed (and the impression
// with its revenue), the reward, then closed; a show without a loaded ad fails.
package com.unity3d.mediation.rewarded;

import android.app.Activity;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public class LevelPlayRewardedAd {
    private final String adUnitId;
    private LevelPlayRewardedAdListener listener;
    private LevelPlayAdInfo loaded;

    public LevelPlayRewardedAd(String adUnitId) { this.adUnitId = adUnitId; }

    public String getAdUnitId() { return adUnitId; }
    public void setListener(LevelPlayRewardedAdListener listener) { this.listener = listener; }
    public boolean isAdReady() { return loaded != null; }

    public void loadAd() {
        LevelPlay.standInLoad(adUnitId, "rewarded_video", info -> {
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
                listener.onAdDisplayFailed(new LevelPlayAdError(adUnitId, 509, "No ad to show"), new LevelPlayAdInfo(adUnitId, "rewarded_video", 0));
                return;
            }
            listener.onAdDisplayed(info);
            LevelPlay.standInImpression(info);
            listener.onAdRewarded(new LevelPlayReward("reward", 1), info);
            listener.onAdClosed(info);
        });
    }
}
