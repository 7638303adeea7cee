// Stand-in for the Facebook SDK's core (com.facebook.FacebookSdk, not served to this build): initializes
// for the app id of the manifest's meta-data `com.facebook.sdk.ApplicationId` (without one it refuses, as
// the SDK does) and keeps the switches and data processing options it is given; it sends nothing.
package com.facebook;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class FacebookSdk {

    /** Told once the SDK is initialized. */
    public interface InitializeCallback {
        void onInitialized();
    }

    private static volatile String applicationId;
    private static volatile boolean advertiserIdCollectionEnabled = true;
    private static volatile boolean autoLogAppEventsEnabled = true;
    private static volatile String[] dataProcessingOptions = new String[0];

    private FacebookSdk() {}

    public static synchronized void sdkInitialize(Context context, InitializeCallback callback) {
        String id = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) id = info.metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (id == null || id.isEmpty()) {
            throw new IllegalStateException("A valid Facebook app id must be set in the AndroidManifest.xml");
        }
        applicationId = id;
        if (callback != null) callback.onInitialized();
    }

    public static boolean isInitialized() { return applicationId != null; }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) { advertiserIdCollectionEnabled = enabled; }

    public static void setAutoLogAppEventsEnabled(boolean enabled) { autoLogAppEventsEnabled = enabled; }

    public static void setDataProcessingOptions(String[] options) { dataProcessingOptions = options; }

    public static void setDataProcessingOptions(String[] options, int country, int state) { dataProcessingOptions = options; }
}
