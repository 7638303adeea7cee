// Stand-in for the Ogury SDK's banner listener (not served to this build).
package com.ogury.ad;

public interface OguryBannerAdViewListener {
    void onAdLoaded(OguryBannerAdView view);
    void onAdImpression(OguryBannerAdView view);
    void onAdClicked(OguryBannerAdView view);
    void onAdClosed(OguryBannerAdView view);
    void onAdError(OguryBannerAdView view, OguryAdError error);
}
