// Stand-in for the AppLovin MAX SDK's rewarded ad listener (not served to this build).
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {
    void onUserRewarded(MaxAd ad, MaxReward reward);
}
