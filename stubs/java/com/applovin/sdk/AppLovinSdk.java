// Stand-in for the AppLovin SDK entry point (com.applovin.sdk.AppLovinSdk), not served to this build:
// initialize completes on the main thread; ads load only after it has completed.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private static AppLovinSdk instance;
    private final Context context;
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();
    private volatile boolean initialized;

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk(context.getApplicationContext());
        return instance;
    }

    /** The instance if one was created, for the ad stand-ins that have no context at hand. */
    public static synchronized AppLovinSdk current() {
        return instance;
    }

    private AppLovinSdk(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public void initialize(AppLovinSdkInitializationConfiguration configuration, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) listener.onSdkInitialized(new AppLovinSdkConfiguration());
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** The stand-in has no debugger screen: it logs what the debugger would show first, the SDK's state. */
    public void showMediationDebugger() {
        android.util.Log.i("AppLovinSdk", "Mediation debugger: SDK " + (initialized ? "initialized" : "not initialized"));
    }
}
