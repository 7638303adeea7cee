/*
 * Maps level codes to the ANR killer: 100 stops it, 101 starts its monitoring, and any other code
 * is ignored.
 */
package ads.stability

class ThresholdCollector(val owner: StabilityTrackerImpl) {

    suspend fun collect(level: Int) {
        owner.run {
            when (level) {
                100 -> {
                    anrKiller.stopWatching()
                }
                101 -> {
                    anrKiller.startMonitoringInternal()
                }
                else -> Unit
            }
        }
    }
}
