/*
 * Supplies setup values for an ad network. It reads the Miterix app ID from manifest meta-data and
 * wraps it as the network configuration. It also stores GDPR consent in the
 * IAConfigurationPreferences shared preferences and passes the same value to InneractiveAdManager.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fyber.inneractive.sdk.external.InneractiveAdManager;

import lib.core.ads.mediation.logging.AdsLog;
import lib.core.common.MetaDataReader;

import java.util.Collections;
import java.util.Map;

public final class MiterixRouter {

	public static Map<String, String> createNetworkConfiguration(Context context) {
		// The result is an immutable single-entry map under the key appID, holding whatever
		// getAppId returned, even an empty value.
		return Collections.singletonMap("appID", getAppId(context));
	}

	public static String getAppId(Context context) {
		String appId = MetaDataReader.getString(context, "com.lorrafen.MiterixId");
		// A missing ID is only logged, together with instructions for the manifest entry; the
		// empty value is still returned to the caller.
		if (TextUtils.isEmpty(appId)) {
			AdsLog.log("Miterix's appID not found.\n"
					+ "Please add this line to AndroidManifest:\n"
					+ "<meta-data android:name=\"com.lorrafen.MiterixId\" android:value=\"@string/your_miterix_id_res\" />");
		}
		return appId;
	}

	public static void setGdprConsent(Context context, boolean hasConsent) {
		SharedPreferences preferences = context.getSharedPreferences("IAConfigurationPreferences", Context.MODE_PRIVATE);
		// apply writes to disk in the background, so the SDK call below runs without waiting for
		// the write.
		preferences.edit()
		           .putBoolean("IAGDPRBool", hasConsent)
		           .apply();
		InneractiveAdManager.setGdprConsent(hasConsent);
	}

	public static void setGdprConsentString(Context context, String iabString) {
		SharedPreferences preferences = context.getSharedPreferences("IAConfigurationPreferences", Context.MODE_PRIVATE);
		preferences.edit()
		           .putString("IAGdprConsentData", iabString)
		           .apply();
		InneractiveAdManager.setGdprConsentString(iabString);
	}
}
