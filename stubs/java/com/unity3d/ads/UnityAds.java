// Stand-in for the Unity Ads SDK (com.unity3d.ads.UnityAds, not served to this build): keeps its debug flag.
package com.unity3d.ads;

public class UnityAds {
    private static boolean debugMode;

    public static void setDebugMode(boolean value) { debugMode = value; }
}
