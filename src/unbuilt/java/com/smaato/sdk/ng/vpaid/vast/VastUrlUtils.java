/*
 * Reads device, privacy and location values from the NextGen singletons into a VastUrlParameters
 * object, then fills a VAST tag URL template with them through VASTtag's builder. Nothing is
 * cached, so each buildParameters call reflects current consent and location state.
 */
package com.smaato.sdk.ng.vpaid.vast;

import android.text.TextUtils;

import com.smaato.sdk.ng.NextGen;
import com.smaato.sdk.ng.models.VASTtag;

import java.util.Locale;

public class VastUrlUtils {

    public static VastUrlParameters buildParameters() {
        final String dnt;
        final String gdpr;
        boolean gdprApplies;
        boolean isCCPAOptOut;
        boolean isConsentDenied;

        // Extract privacy data from User data manager
        if (NextGen.getUserDataManager() != null) {
            gdprApplies = NextGen.getUserDataManager().gdprApplies();
            gdpr = gdprApplies ? "1" : "0";
            isCCPAOptOut = NextGen.getUserDataManager().isCCPAOptOut();
            isConsentDenied = NextGen.getUserDataManager().isConsentDenied();
        }
        else {
            // Without a user data manager, GDPR is reported as not applying and no CCPA opt-out or
            // denied consent is assumed, so only the COPPA and device checks below can set dnt.
            gdpr = "0";
            isCCPAOptOut = false;
            isConsentDenied = false;
        }

        // dnt is "1" when any one signal restricts tracking: COPPA enabled, CCPA opt-out, denied
        // consent, the device limit-tracking flag, or a null or empty advertising id; only when
        // all five are clear is it "0".
        dnt = (NextGen.isCoppaEnabled() ||
                isCCPAOptOut ||
                isConsentDenied ||
                NextGen.getDeviceInfo().limitTracking() ||
                TextUtils.isEmpty(NextGen.getDeviceInfo().getAdvertisingId())
        ) ? "1" : "0";


        String latitude = null;
        String longitude = null;
        // Both the manager and its location must exist; otherwise latitude and longitude stay
        // null.
        if (NextGen.getLocationManager() != null && NextGen.getLocationManager().getUserLocation() != null) {
            // A coordinate of exactly 0 is treated as absent and left null; others round to two
            // decimals under Locale.ENGLISH so the separator is always a dot, e.g. 52.5163 becomes
            // "52.52".
            latitude = NextGen.getLocationManager().getUserLocation().getLatitude() != 0 ? String.format(Locale.ENGLISH, "%.2f", NextGen.getLocationManager().getUserLocation().getLatitude()) : null;
            longitude = NextGen.getLocationManager().getUserLocation().getLongitude() != 0 ? String.format(Locale.ENGLISH, "%.2f", NextGen.getLocationManager().getUserLocation().getLongitude()) : null;
        }

        return new VastUrlParameters.Builder()
                .advertisingId(NextGen.getDeviceInfo().getAdvertisingId())
                .bundleId(NextGen.getBundleId())
                .dnt(dnt)
                .latitude(latitude)
                .longitude(longitude)
                .userAgent(NextGen.getDeviceInfo().getUserAgent())
                .deviceWidth(NextGen.getDeviceInfo().getDeviceWidth())
                .deviceHeight(NextGen.getDeviceInfo().getDeviceHeight())
                .gdpr(gdpr)
                .gdprConsent(NextGen.getUserDataManager() != null ? NextGen.getUserDataManager().getIABGDPRConsentString() : null)
                .usPrivacy(NextGen.getUserDataManager() != null ? NextGen.getUserDataManager().getIABUSPrivacyString() : null)
                .build();
    }

    public static String formatURL(String urlTemplate, VastUrlParameters parameters) {
        // A null argument is replaced by a freshly built VastUrlParameters with its builder's
        // defaults, so the template is still processed.
        if (parameters == null) {
            parameters = new VastUrlParameters.Builder().build();
        }

        return new VASTtag.VASTtagBuilder(urlTemplate)
                .adId(parameters.a)
                .bundle(parameters.b)
                .dnt(parameters.c)
                .lat(parameters.d)
                .lon(parameters.e)
                .userAgent(parameters.f)
                .width(parameters.g)
                .height(parameters.h)
                .gdpr(parameters.i)
                .gdprConsent(parameters.j)
                .usPrivacy(parameters.k)
                .build()
                .getFormattedURL();
    }
}
