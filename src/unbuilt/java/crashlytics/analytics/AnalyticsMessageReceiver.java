/*
 * Receives an analytics message as an id plus extras, logs it, and forwards the event name and
 * params to one of two listeners.
 */
package crashlytics.analytics;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import eventlog.AnalyticsEventListener;
import eventlog.CrashlyticsEventListener;
import eventlog.DefaultEventListener;

import java.util.Locale;

public final class AnalyticsMessageReceiver {
    public CrashlyticsEventListener crashlyticsListener;
    public DefaultEventListener listener;

    public final void dispatchEvent(int i, @Nullable Bundle bundle) {
        Locale locale = Locale.US;
        // The message is formatted with Locale.US even when verbose logging is off; level 2 is
        // Log.VERBOSE.
        String message = String.format(locale, "Analytics listener received message. ID: %s, Extras: %s", Integer.valueOf(i), bundle);
        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
            Log.v("FirebaseCrashlytics", message, null);
        }
        // A null bundle carries no event name, so the event is ignored.
        if (bundle == null) {
            return;
        }
        // A bundle without a name string is dropped the same way.
        String string = bundle.getString("name");
        if (string == null) {
            return;
        }
        Bundle params = bundle.getBundle("params");
        // Missing params become an empty Bundle, so a listener here always gets non-null params.
        if (params == null) {
            params = new Bundle();
        }
        // Events with origin "clx" go to the Crashlytics listener.
        AnalyticsEventListener eventListener = "clx".equals(params.getString("_o")) ? this.crashlyticsListener : this.listener;
        // Events without the clx origin go to the default listener, and a null target listener
        // drops the event silently.
        if (eventListener != null) {
            eventListener.onEvent(string, params);
        }
    }
}
