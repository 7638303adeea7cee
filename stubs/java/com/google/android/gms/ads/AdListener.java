// Stand-in for Google Mobile Ads' banner and native ad listener (not served to this build).
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() { }
    public void onAdFailedToLoad(LoadAdError error) { }
    public void onAdOpened() { }
    public void onAdClicked() { }
    public void onAdImpression() { }
    public void onAdClosed() { }
}
