package app.banner2

import app.ads.utils.AdApplicationTracker
import app.coroutines2.AppScopes
import app.logging.BannerLog
import java.util.logging.Level
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs [task] once after a delay; while it is scheduled, [job] is set. A new schedule replaces
 * the pending one.
 */
class DelayedTask(
    private val appState: AdApplicationTracker,
    private val task: () -> Unit,
    private val tag: String,
) {
    var job: Job? = null
        private set

    fun schedule(delayMillis: Long) {
        job?.cancel()
        BannerLog.log(Level.FINE) { "$tag scheduled in $delayMillis (app in foreground: ${appState.isForeground})" }
        job = AppScopes.uiScope.launch {
            delay(delayMillis)
            job = null
            task()
        }
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}
