// Stand-in for the BidMachine SDK's rewarded listener with empty callbacks (not served to this build).
package io.bidmachine.rewarded;

import io.bidmachine.utils.BMError;

public class SimpleRewardedListener {
    public void onAdLoaded(RewardedAd ad) { }
    public void onAdLoadFailed(RewardedAd ad, BMError error) { }
    public void onAdShown(RewardedAd ad) { }
    public void onAdImpression(RewardedAd ad) { }
    public void onAdShowFailed(RewardedAd ad, BMError error) { }
    public void onAdClicked(RewardedAd ad) { }
    public void onAdRewarded(RewardedAd ad) { }
    public void onAdClosed(RewardedAd ad, boolean finished) { }
    public void onAdExpired(RewardedAd ad) { }
}
