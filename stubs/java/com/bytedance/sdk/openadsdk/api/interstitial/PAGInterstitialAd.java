// Stand-in for the Pangle SDK's interstitial (not served to this build): show opens the SDK's full-screen ad screen
// (TTFullScreenVideoActivity), which calls back showed as it comes up and dismissed as it is closed; an ad shows once.
package com.bytedance.sdk.openadsdk.api.interstitial;

import android.app.Activity;
import android.content.Intent;
import android.util.SparseArray;
import com.bytedance.sdk.openadsdk.activity.single.TTFullScreenVideoActivity;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGInterstitialAd {
    private static final SparseArray<PAGInterstitialAd> SHOWN = new SparseArray<>();
    private static int lastId;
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
        int id;
        synchronized (SHOWN) {
            id = ++lastId;
            SHOWN.put(id, this);
        }
        activity.startActivity(new Intent(activity, TTFullScreenVideoActivity.class).putExtra("ad_id", id));
    }

    /** The ad its full-screen screen was opened for (once). */
    public static PAGInterstitialAd standInShowing(int id) {
        synchronized (SHOWN) {
            PAGInterstitialAd ad = SHOWN.get(id);
            SHOWN.remove(id);
            return ad;
        }
    }

    public void standInShowed() { if (listener != null) listener.onAdShowed(); }

    public void standInDismissed() { if (listener != null) listener.onAdDismissed(); }
}
