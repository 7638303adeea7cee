// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer), the host program that loads
// the Unity bridge plug-ins; the engine is not rebuilt here. It holds the activity the host runs in and
// logs each message sent back to a game object, as the engine would deliver it.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
