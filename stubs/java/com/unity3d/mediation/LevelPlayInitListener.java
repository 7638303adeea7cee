// Stand-in for the Unity LevelPlay SDK's init listener (not served to this build).
package com.unity3d.mediation;

public interface LevelPlayInitListener {
    void onInitSuccess(LevelPlayConfiguration configuration);
    void onInitFailed(LevelPlayInitError error);
}
