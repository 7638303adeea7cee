// Stand-in for the BidMachine SDK's interstitial listener with empty callbacks (not served to this build).
package io.bidmachine.interstitial;

import io.bidmachine.utils.BMError;

public class SimpleInterstitialListener {
    public void onAdLoaded(InterstitialAd ad) { }
    public void onAdLoadFailed(InterstitialAd ad, BMError error) { }
    public void onAdShown(InterstitialAd ad) { }
    public void onAdImpression(InterstitialAd ad) { }
    public void onAdShowFailed(InterstitialAd ad, BMError error) { }
    public void onAdClicked(InterstitialAd ad) { }
    public void onAdClosed(InterstitialAd ad, boolean finished) { }
    public void onAdExpired(InterstitialAd ad) { }
}
