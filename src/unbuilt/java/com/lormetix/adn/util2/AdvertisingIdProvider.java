/*
 * Fetches the Google Play Services advertising id on a background executor and keeps it in a
 * static field. Until loadAdvertisingId has finished, getAdvertisingId returns the initial empty
 * string. It returns null whenever AdCacheManager reports the id as restricted.
 */
package com.lormetix.adn.util2;

import android.content.Context;

import com.lormetix.adn.cache.AdCacheManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public abstract class AdvertisingIdProvider {

    public static String advertisingId = "";

    /**
     * The blocking lookup runs on ErrorLogger.executor. Any failure leaves advertisingId at its
     * previous value.
     */
    public static void loadAdvertisingId(final Context context) {
        ErrorLogger.executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    advertisingId =
                            AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
                } catch (IOException e) {
                    e.getMessage();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.getMessage();
                } catch (GooglePlayServicesRepairableException e) {
                    e.getMessage();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });
    }

    public static String getAdvertisingId() {
        if (AdCacheManager.getInstance().isAdIdRestricted()) {
            return null;
        }

        return advertisingId;
    }
}
