// Stand-in for the Unity LevelPlay SDK's impression data listener (not served to this build).
package com.unity3d.mediation.impression;

public interface LevelPlayImpressionDataListener {
    void onImpressionSuccess(LevelPlayImpressionData data);
}
