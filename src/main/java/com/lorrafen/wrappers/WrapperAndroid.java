/*
 * Static entry point that fans activity lifecycle callbacks out to a fixed set of listeners and
 * connects the Java message handler. Listeners are created on the first OnCreate, so OnNewIntent,
 * OnResume or OnPause calls made before it reach nobody. For a deep link found in that first
 * OnCreate to be delivered, SetUnityMessageHandler must run before it, because
 * WrapperMessageSender drops messages while it has no handler.
 */
package com.lorrafen.wrappers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;

import com.lorrafen.modules.unity.UnityPlugin;
import com.lorrafen.unity.JavaMessageHandler;

import java.util.HashSet;

@Keep
public class WrapperAndroid {
    public static final String EMPTY_STRING = "";
    /**
     * Initial and cleared value of IntentExtrasReader's parameter JSON.
     */
    public static final String EMPTY_JSON = "{}";
    public static final String TAG = "[wrapper]";

    private static boolean _isInitialized;
    /**
     * A HashSet gives no call order among listeners. ActivityLogger is never added here.
     */
    private static HashSet<IActivityListener> _listeners = new HashSet<>();

    private static void Initialize() {
        // This guard stops the three listeners from being added again on later OnCreate calls.
        if (_isInitialized) {
            return;
        }

        _isInitialized = true;

        _listeners.add(new EasyUtils());
        _listeners.add(new DeeplinkActivityListener());
        _listeners.add(new IntentExtrasReader());
    }

    public static void OnCreate(Activity activity, Bundle savedInstanceState) {
        Initialize();

        for (IActivityListener listener : _listeners) {
            listener.OnCreate(activity, savedInstanceState);
        }
    }

    public static void OnNewIntent(Activity activity, Intent intent) {
        for (IActivityListener listener : _listeners) {
            listener.OnNewIntent(activity, intent);
        }
    }

    public static void OnResume(Activity activity) {
        for (IActivityListener listener : _listeners) {
            listener.OnResume(activity);
        }
    }

    public static void OnPause(Activity activity) {
        for (IActivityListener listener : _listeners) {
            listener.OnPause(activity);
        }
    }

    @Keep
    public static void SetUnityMessageHandler(String gameObject, JavaMessageHandler javaMessageHandler) {
        // Sets the sender's handler first, then passes the same handler and game object on to
        // UnityPlugin.
        WrapperMessageSender.Initialize(javaMessageHandler);
        UnityPlugin.UnityInit(gameObject, javaMessageHandler);
    }
}
