package com.lorrafen.sudoku;

import android.content.Context;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import java.util.UUID;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the device's Google Play services app (outside code: the Robolectric device has none,
 * and the served client library binds to it): it is installed, and its advertising id service answers
 * this device's id, a random one made once per device, with ad tracking not limited.
 */
public final class PlayServicesShadows {

    private static final String DEVICE_AD_ID = UUID.randomUUID().toString();

    @Implements(GoogleApiAvailabilityLight.class)
    public static class Availability {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(AdvertisingIdClient.class)
    public static class AdIdService {
        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context context) {
            return new AdvertisingIdClient.Info(DEVICE_AD_ID, false);
        }
    }
}
