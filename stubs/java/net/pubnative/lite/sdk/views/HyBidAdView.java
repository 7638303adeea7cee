// Stand-in for the Verve HyBid (PubNative) SDK's banner view (not served to this build): a loaded banner is shown (impression) at once, or
// on show() when auto-show is off.
package net.pubnative.lite.sdk.views;

import android.content.Context;
import net.pubnative.lite.sdk.HyBid;
import net.pubnative.lite.sdk.HyBidError;
import net.pubnative.lite.sdk.models.AdSize;

public class HyBidAdView extends PNAdView {
    private final AdSize adSize;
    private boolean mediation = true;
    private boolean autoShowOnLoad = true;
    private boolean loaded;
    private Listener listener;

    public HyBidAdView(Context context, AdSize adSize) {
        super(context);
        this.adSize = adSize;
    }

    public AdSize getAdSize() { return adSize; }
    public void setMediation(boolean mediation) { this.mediation = mediation; }
    public void setAutoShowOnLoad(boolean autoShow) { autoShowOnLoad = autoShow; }

    public void load(String appToken, String zoneId, Listener listener) {
        this.listener = listener;
        HyBid.MAIN.post(() -> {
            if (this.listener == null) return;
            HyBidError error = HyBid.standInLoadError(zoneId);
            if (error != null) {
                this.listener.onAdLoadFailed(error);
                return;
            }
            loaded = true;
            this.listener.onAdLoaded();
            if (autoShowOnLoad) show();
        });
    }

    public void show() {
        if (!loaded || listener == null) return;
        loaded = false;
        listener.onAdImpression();
    }

    public void destroy() {
        listener = null;
        loaded = false;
    }
}
