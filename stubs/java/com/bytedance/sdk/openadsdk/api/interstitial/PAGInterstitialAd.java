// Stand-in for the Pangle SDK's interstitial (not served to this build): show calls back showed, then dismissed, once.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGInterstitialAd {
    private PAGInterstitialAdInteractionListener listener;
    private boolean shown;

    public static void loadAd(String slotId, PAGInterstitialRequest request, PAGInterstitialAdLoadListener listener) {
        PAGSdk.MAIN.post(() -> {
            int error = PAGSdk.standInLoadError(slotId);
            if (error != 0) listener.onError(error, error == 20001 ? "No fill" : "Not initialized");
            else listener.onAdLoaded(new PAGInterstitialAd());
        });
    }

    public void setAdInteractionListener(PAGInterstitialAdInteractionListener listener) { this.listener = listener; }

    public void show(Activity activity) {
        if (shown) return;
        shown = true;
        PAGSdk.MAIN.post(() -> {
            if (listener == null) return;
            listener.onAdShowed();
            listener.onAdDismissed();
        });
    }
}
