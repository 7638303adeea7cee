// Stand-in for the Pangle SDK's rewarded ad (not served to this build): show calls back showed, the reward, then dismissed, once.
package com.bytedance.sdk.openadsdk.api.reward;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGRewardedAd {
    private PAGRewardedAdInteractionListener listener;
    private boolean shown;

    public static void loadAd(String slotId, PAGRewardedRequest request, PAGRewardedAdLoadListener listener) {
        PAGSdk.MAIN.post(() -> {
            int error = PAGSdk.standInLoadError(slotId);
            if (error != 0) listener.onError(error, error == 20001 ? "No fill" : "Not initialized");
            else listener.onAdLoaded(new PAGRewardedAd());
        });
    }

    public void setAdInteractionListener(PAGRewardedAdInteractionListener listener) { this.listener = listener; }

    public void show(Activity activity) {
        if (shown) return;
        shown = true;
        PAGSdk.MAIN.post(() -> {
            if (listener == null) return;
            listener.onAdShowed();
            listener.onUserEarnedReward(new PAGRewardItem(1, "reward"));
            listener.onAdDismissed();
        });
    }
}
