package analytics.ml

import app.analytics.AnalyticsModule
import java.util.logging.Level

internal suspend fun MlEventsLoader.onMlEnabledChanged(enabled: Boolean) {
    AnalyticsModule.log(Level.FINE) { "[ML] enabled: $enabled" }

    // Disabling clears every stored counter, so re-enabling starts counts from zero.
    if (!enabled) {
        // if ml disabled -> clear saved events counters from db
        store.deleteAllEvents()
    }
}
