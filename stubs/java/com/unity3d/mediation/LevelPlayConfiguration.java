// Stand-in for the Unity LevelPlay SDK's configuration handed to the init listener (not served to this build).
package com.unity3d.mediation;

public class LevelPlayConfiguration {
}
