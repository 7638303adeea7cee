// Stand-in for the Verve HyBid (PubNative) SDK's interstitial (not served to this build): show calls back the impression, then dismissed.
package net.pubnative.lite.sdk.interstitial;

import android.content.Context;
import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.HyBidError;

public class HyBidInterstitialAd {
    public interface Listener {
        void onInterstitialLoaded();
        void onInterstitialLoadFailed(Throwable error);
        void onInterstitialImpression();
        void onInterstitialDismissed();
        void onInterstitialClick();
    }

    private final String zoneId;
    private Listener listener;
    private boolean mediation = true;
    private boolean ready;

    public HyBidInterstitialAd(Context context, String appToken, String zoneId, Listener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public void setMediation(boolean mediation) { this.mediation = mediation; }
    public boolean isReady() { return ready; }

    public void load() {
        HyBid.MAIN.post(() -> {
            if (listener == null) return;
            HyBidError error = HyBid.standInLoadError(zoneId);
            ready = error == null;
            if (ready) listener.onInterstitialLoaded();
            else listener.onInterstitialLoadFailed(error);
        });
    }

    public boolean show() {
        if (!ready || listener == null) return false;
        ready = false;
        HyBid.MAIN.post(() -> {
            if (listener == null) return;
            listener.onInterstitialImpression();
            listener.onInterstitialDismissed();
        });
        return true;
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
