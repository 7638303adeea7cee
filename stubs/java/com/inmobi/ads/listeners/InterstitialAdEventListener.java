// Stand-in for the InMobi SDK's interstitial listener (not served to this build).
package com.inmobi.ads.listeners;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import java.util.Map;

public abstract class InterstitialAdEventListener {
    public void onAdLoadSucceeded(InMobiInterstitial ad, AdMetaInfo info) { }
    public void onAdLoadFailed(InMobiInterstitial ad, InMobiAdRequestStatus status) { }
    public void onAdDisplayed(InMobiInterstitial ad, AdMetaInfo info) { }
    public void onAdDisplayFailed(InMobiInterstitial ad) { }
    public void onAdImpression(InMobiInterstitial ad) { }
    public void onAdClicked(InMobiInterstitial ad, Map<Object, Object> params) { }
    public void onRewardsUnlocked(InMobiInterstitial ad, Map<Object, Object> rewards) { }
    public void onAdDismissed(InMobiInterstitial ad) { }
}
