package com.lormetix.adn.ads;

import com.lormetix.adn.ads.rewarded.RewardItem;

/**
 * Only onUserEarnedReward has an empty default, so non-rewarded listeners may skip it. onAdFailed
 * receives no ad because nothing was loaded.
 */
public interface BaseAdListener {
    /**
     * Called when an ad is loaded.
     */
    void onAdLoaded(LormeTixAd ad);

    /**
     * Called when an ad's load call fails.
     */
    void onAdFailed(LormeTixAdError error);

    /**
     * Called when an ad's show call fails.
     */
    void onAdShowFailed(LormeTixAd ad, LormeTixAdError error);

    /**
     * Called when an ad is shown to the user.
     */
    void onAdImpression(LormeTixAd ad);

    /**
     * Called when the user clicks the ad.
     */
    void onAdClicked(LormeTixAd ad);

    /**
     * Called when the user closes the ad.
     */
    void onAdDismissed(LormeTixAd ad);

    /**
     * Called when the user earns a reward.
     */
    default void onUserEarnedReward(LormeTixAd ad, RewardItem rewardItem) {}

}
