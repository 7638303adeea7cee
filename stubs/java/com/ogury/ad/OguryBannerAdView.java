// Stand-in for the Ogury SDK's banner view (com.ogury.ad.OguryBannerAdView), not served to this build: a filled banner
// is shown at once (loaded, impression).
package com.ogury.ad;

import android.content.Context;
import android.widget.FrameLayout;
import com.ogury.sdk.Ogury;

public class OguryBannerAdView extends FrameLayout {
    private final String adUnitId;
    private final OguryBannerAdSize size;
    private OguryBannerAdViewListener listener;
    private boolean destroyed;

    public OguryBannerAdView(Context context, String adUnitId, OguryBannerAdSize size) {
        super(context);
        this.adUnitId = adUnitId;
        this.size = size;
    }

    public OguryBannerAdSize getAdSize() { return size; }
    public void setListener(OguryBannerAdViewListener listener) { this.listener = listener; }

    public void load() {
        Ogury.MAIN.post(() -> {
            if (destroyed || listener == null) return;
            int error = Ogury.standInLoadError(adUnitId);
            if (error != 0) {
                listener.onAdError(this, new OguryAdError(OguryAdError.Type.LOAD_ERROR, error, "Load failed"));
                return;
            }
            listener.onAdLoaded(this);
            listener.onAdImpression(this);
        });
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
