/*
 * Suspends while AnrKiller.startMonitoringInternal runs, including any wait for its startup
 * trigger.
 */
package ads.safety.anr

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.startMonitoringJob(
    anrKiller: AnrKiller
) {
    anrKiller.startMonitoringInternal()
}
