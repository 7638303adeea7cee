// Stand-in for the Pangle SDK's banner ad (not served to this build): its view shows the ad (onAdShowed) when attached.
package com.bytedance.sdk.openadsdk.api.banner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

public class PAGBannerAd {
    private final FrameLayout view;
    private PAGBannerAdInteractionListener listener;

    PAGBannerAd(Context context) {
        view = new FrameLayout(context);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) { if (listener != null) listener.onAdShowed(); }
            @Override public void onViewDetachedFromWindow(View v) { }
        });
    }

    public static void loadAd(String slotId, PAGBannerRequest request, PAGBannerAdLoadListener listener) {
        PAGSdk.MAIN.post(() -> {
            int error = PAGSdk.standInLoadError(slotId);
            if (error != 0) listener.onError(error, error == 20001 ? "No fill" : "Not initialized");
            else listener.onAdLoaded(new PAGBannerAd(PAGSdk.standInContext()));
        });
    }

    public View getBannerView() { return view; }
    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) { this.listener = listener; }
    public void destroy() { listener = null; }
}
