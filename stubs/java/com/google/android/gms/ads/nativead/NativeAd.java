// Stand-in for Google Mobile Ads' native ad (not served to this build): text assets named after its ad unit, no images.
package com.google.android.gms.ads.nativead;

import android.graphics.drawable.Drawable;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

public class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }

    public interface Image {
        Drawable getDrawable();
    }

    private final String adUnitId;
    private ResponseInfo responseInfo;
    private AdListener listener;

    public NativeAd(String adUnitId, ResponseInfo responseInfo, AdListener listener) {
        this.adUnitId = adUnitId;
        this.responseInfo = responseInfo;
        this.listener = listener;
    }

    public String getHeadline() { return adUnitId; }
    public String getBody() { return null; }
    public String getCallToAction() { return "Open"; }
    public Image getIcon() { return null; }
    public MediaContent getMediaContent() { return null; }
    public ResponseInfo getResponseInfo() { return responseInfo; }

    public void destroy() {
        responseInfo = null;
        listener = null;
    }

    void standInImpression() { if (listener != null) listener.onAdImpression(); }
    void standInClick() { if (listener != null) listener.onAdClicked(); }
}
