// Stand-in for the Unity LevelPlay SDK's rewarded listener (not served to this build).
package com.unity3d.mediation.rewarded;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public interface LevelPlayRewardedAdListener {
    void onAdLoaded(LevelPlayAdInfo info);
    void onAdLoadFailed(LevelPlayAdError error);
    void onAdRewarded(LevelPlayReward reward, LevelPlayAdInfo info);
    default void onAdDisplayed(LevelPlayAdInfo info) { }
    default void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info) { }
    default void onAdClicked(LevelPlayAdInfo info) { }
    default void onAdClosed(LevelPlayAdInfo info) { }
    default void onAdInfoChanged(LevelPlayAdInfo info) { }
}
