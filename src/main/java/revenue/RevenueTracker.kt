/*
 * Keeps a persisted revenue total and starts a daily revenue send on some session lifecycle
 * events. Construction records the first launch time once. It then runs a one-time migration that
 * rebases stored revenue onto three metric repositories. Last, it subscribes to the session
 * lifecycle flow on the UI scope, which is where every DailyRevenueSender gets created.
 */
package revenue

import app.valderia.ValdeRiaStore
import app.time.Clock
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import logs.RevenueLog
import metrics.MetricsHub
import app.coroutines2.AppScopes
import app.session.SessionTracker
import java.util.concurrent.locks.ReentrantLock
import java.util.logging.Level

internal class RevenueTracker(
    valdeRia: ValdeRiaStore,
    sessionTracker: SessionTracker,
    val adConfig: MetricsHub,
    val migrationEnabled: Boolean,
    clock: Clock,
    val adapter: AnalyticsHolder
) {

    val firstLaunchTime = valdeRia.flowPrefs.getLong(0L, key = "CmNu3h55SqVQz8JX")
    val revenue = valdeRia.revenue
    val lock = ReentrantLock()

    init {
        // Written only when nothing is stored, so later constructions keep the first recorded
        // wall-clock time in milliseconds.
        if (!firstLaunchTime.isSet()) {
            firstLaunchTime.set(System.currentTimeMillis())
        }

        // One-time migration of the stored revenue to the current counters
        if (valdeRia.revenueTrackerVersion < 1) {
            val oldRevenue = revenue.get()
            // Each repository value is divided by 1000 before summing. For example, 1500, 2000 and
            // 500 give 4.0, and with an old revenue of 1.0 the stored value becomes 3.0.
            val newRevenue = adConfig.textRepository.getMetricData()
                .realValue.value / 1000.0 +
                adConfig.sessionRepository.getMetricData()
                .realValue.value / 1000.0 +
                adConfig.eventRepository.getMetricData()
                .realValue.value / 1000.0
            val migrationRevenue = newRevenue - oldRevenue
            // This replaces the stored total instead of adding to it, so whatever was stored
            // before is lost.
            revenue.set(migrationRevenue)
            RevenueLog.log(Level.CONFIG) {
                "[REVENUE] Migration. Old revenue: $oldRevenue." +
                    " New revenue start: $newRevenue - old revenue = $migrationRevenue"
            }

            // The version is raised only after the new value is written, so the migration runs
            // once per store.
            valdeRia.revenueTrackerVersion = 1
        }

        // Daily revenue is tracked on each session start; the sender's lock keeps two starts from
        // sending the same revenue twice.
        sessionTracker.lifecycleFlow
            .filter { it == 101 }
            .onEach { DailyRevenueSender(this)(it) }
            .launchIn(AppScopes.uiScope)
    }
}
