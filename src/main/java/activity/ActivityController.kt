package activity

import app.activity2.ActivityTracker
import identification.IdentificationApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Follows the app's activities for the ads analytics: the current screen, how many activities were
 * resumed in this run and which one is in front.
 */
class ActivityController(
    private val deviceInfo: IdentificationApi,
    private val activityTracker: ActivityTracker,
    private val logger: ActivityLogger,
) {
    @Volatile
    var resumedCount = 0
        private set

    @Volatile
    var screenName: String? = null
        private set

    val euid: String get() = deviceInfo.getEuid()

    val currentActivityName: String? get() = activityTracker.getResumedActivity()?.javaClass?.simpleName

    fun handleNewScreen(name: String?) {
        screenName = name
    }

    fun start(scope: CoroutineScope) {
        activityTracker.activityEvents
            .filter { it.first == RESUMED }
            .onEach { (_, activity) -> logger.logResumed(activity.javaClass.simpleName, ++resumedCount) }
            .launchIn(scope)
    }

    private companion object {
        const val RESUMED = 102
    }
}
