/*
 * Starts the main-thread watcher on level 101 and stops it on 100; other levels do nothing.
 */
package ads.stability

class ThresholdHandler(val owner: StabilityTrackerImpl) {
    suspend fun collect(level: Int) {
        val sessionMonitor = owner.mainThreadWatcher
        when (level) {
            101 -> sessionMonitor.startWatching()
            100 -> sessionMonitor.stopWatching()
            else -> Unit
        }
    }
}
