// Stand-in for the Unity LevelPlay SDK's banner listener (not served to this build).
package com.unity3d.mediation.banner;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public interface LevelPlayBannerAdViewListener {
    void onAdLoaded(LevelPlayAdInfo info);
    void onAdLoadFailed(LevelPlayAdError error);
    default void onAdDisplayed(LevelPlayAdInfo info) { }
    default void onAdDisplayFailed(LevelPlayAdInfo info, LevelPlayAdError error) { }
    default void onAdClicked(LevelPlayAdInfo info) { }
    default void onAdExpanded(LevelPlayAdInfo info) { }
    default void onAdCollapsed(LevelPlayAdInfo info) { }
    default void onAdLeftApplication(LevelPlayAdInfo info) { }
}
