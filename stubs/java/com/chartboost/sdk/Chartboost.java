// Stand-in for the Chartboost SDK (com.chartboost.sdk.Chartboost, not served to this build): keeps the data
// use consents it is given, one per privacy standard.
package com.chartboost.sdk;

import android.content.Context;
import com.chartboost.sdk.privacy.model.DataUseConsent;
import java.util.HashMap;
import java.util.Map;

public class Chartboost {
    private static final Map<String, DataUseConsent> consents = new HashMap<>();

    public static void addDataUseConsent(Context context, DataUseConsent consent) {
        synchronized (consents) { consents.put(consent.getPrivacyStandard(), consent); }
    }

    public static DataUseConsent getDataUseConsent(Context context, String privacyStandard) {
        synchronized (consents) { return consents.get(privacyStandard); }
    }
}
