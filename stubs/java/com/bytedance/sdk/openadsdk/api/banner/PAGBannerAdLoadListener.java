// Stand-in for the Pangle SDK's banner load listener (not served to this build).
package com.bytedance.sdk.openadsdk.api.banner;

public interface PAGBannerAdLoadListener {
    void onAdLoaded(PAGBannerAd ad);
    void onError(int code, String message);
}
