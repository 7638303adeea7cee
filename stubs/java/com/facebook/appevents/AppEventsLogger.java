// Stand-in for the Facebook SDK's app events logger (com.facebook.appevents.AppEventsLogger, not served to
// this build): keeps the events and purchases logged while the SDK is initialized, in memory, for a run to
// read (getLoggedEvents()); it sends nothing.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;
import com.facebook.FacebookSdk;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;

public final class AppEventsLogger {

    private static final List<Bundle> logged = Collections.synchronizedList(new ArrayList<>());

    private AppEventsLogger() {}

    public static AppEventsLogger newLogger(Context context) { return new AppEventsLogger(); }

    /** The event's params with its name under "_eventName". */
    public void logEvent(String eventName, Bundle parameters) {
        if (!FacebookSdk.isInitialized()) return;
        Bundle event = parameters == null ? new Bundle() : new Bundle(parameters);
        event.putString("_eventName", eventName);
        logged.add(event);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency) {
        Bundle purchase = new Bundle();
        purchase.putDouble("_valueToSum", purchaseAmount.doubleValue());
        purchase.putString("fb_currency", currency.getCurrencyCode());
        logEvent("fb_mobile_purchase", purchase);
    }

    /** What was logged so far, oldest first. */
    public static List<Bundle> getLoggedEvents() {
        synchronized (logged) { return new ArrayList<>(logged); }
    }
}
