// Stand-in for the Amazon Publisher Services (APS) SDK's banner view (not served to this build): fetching a bid from a response renders it
// (loaded, impression); an empty bid fails.
package com.amazon.device.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class DTBAdView extends FrameLayout {
    private DTBAdBannerListener listener;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void fetchAd(String bidInfo) {
        AdRegistration.MAIN.post(() -> {
            if (listener == null) return;
            if (bidInfo == null || bidInfo.isEmpty()) {
                listener.onAdFailed(this);
                return;
            }
            listener.onAdLoaded(this);
            listener.onImpressionFired(this);
        });
    }

    public void destroy() { listener = null; }
    public void cleanup() { destroy(); }
}
