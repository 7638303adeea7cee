/*
 * Fetches the Google Play Services App Set ID off the calling thread and keeps it, with its scope,
 * in static fields that callers read later. fetch submits a task to ErrorLogger.executor that asks
 * the AppSet client for the ID, and the success listener writes the scope and then the ID. Until
 * that listener runs, getAppSetId returns the initial empty string, and a failed fetch leaves both
 * fields as they were.
 */
package com.lormetix.adn.util2;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * 异步获取 Google Play Services 的 App Set ID。
 * 获取时的异常被捕获并静默处理。
 */
public abstract class AppSetIdProvider {

    public static String appSetId = "";

    /**
     * Holds the int default 0 until a successful fetch stores the scope reported by the client.
     */
    public static int appSetScope;

    public static void fetch(final Context context) {
        ErrorLogger.executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    AppSetIdClient client = AppSet.getClient(context);
                    // Only a success listener is attached, so a failed task changes nothing; the
                    // surrounding try only covers exceptions thrown while getting the client or
                    // starting the request.
                    client.getAppSetIdInfo().addOnSuccessListener(new OnSuccessListener() {
                        @Override
                        public void onSuccess(Object obj) {
                            final AppSetIdInfo appSetIdInfo = (AppSetIdInfo) obj;
                            AppSetIdProvider.appSetScope = appSetIdInfo.getScope();
                            AppSetIdProvider.appSetId = appSetIdInfo.getId();
                        }
                    });
                } catch (Throwable ignore) { }
            }
        });
    }

    public static String getAppSetId() {
        return appSetId;
    }
}
