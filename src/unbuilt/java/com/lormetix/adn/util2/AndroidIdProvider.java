/*
 * Reads the device ANDROID_ID from secure settings on a background executor and keeps it in a
 * static field for getAndroidId, which returns the empty string until the load finishes.
 */
package com.lormetix.adn.util2;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.lormetix.adn.analytics.Analytics;
import com.lormetix.adn.report.EventParams;

public abstract class AndroidIdProvider {

    public static String androidId = "";

    public static void loadAndroidId(final Context context) {
        ErrorLogger.executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    String androidIdTemp = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    // A null or empty setting is stored as the empty string, so this path never
                    // stores null.
                    if (TextUtils.isEmpty(androidIdTemp)) {
                        androidIdTemp = "";
                    }

                    androidId = androidIdTemp;
                } catch (Throwable e) {
                    EventParams params = new EventParams();
                    params.put("error_msg", e.getMessage());
                    Analytics.report(6001500, null, params);
                    e.getMessage();
                }
            }
        });
    }

    public static String getAndroidId() {
        return androidId;
    }
}
