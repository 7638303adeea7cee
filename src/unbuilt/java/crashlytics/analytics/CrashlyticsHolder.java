/*
 * Wraps a CrashlyticsCore and exposes the registered holder through a static lookup in
 * ComponentHost.
 */
package crashlytics.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import components.ComponentHost;

import core.CrashlyticsCore;

public final class CrashlyticsHolder {

    @VisibleForTesting
    public final CrashlyticsCore core;

    public CrashlyticsHolder(@NonNull CrashlyticsCore core) {
        this.core = core;
    }

    @NonNull
    public static CrashlyticsHolder getInstance() {
        // An absent component is reported with a NullPointerException rather than a null return,
        // so callers never receive null.
        CrashlyticsHolder crashlyticsHolder = ComponentHost.getInstance().get(CrashlyticsHolder.class);
        if (crashlyticsHolder != null) {
            return crashlyticsHolder;
        }
        throw new NullPointerException("FirebaseCrashlytics component is not present.");
    }
}
