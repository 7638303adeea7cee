/*
 * Holds the listeners and the shared analytics instance that session events go through, plus the
 * time of the last open. Creating it starts an IO coroutine that loads any saved event from
 * sessionSaver, sends it if one is found, and then clears the store whether or not one was found.
 */
package analytics.session

import abtest.groups.AbGroupsInfoProvider
import analytics.Analytics
import analytics.consent.AdLimitListener
import app.predict.LoadPredictedEventJob
import app.predict.PredictedEventTracker
import app.scopes.DispatcherScopes
import com.lorrafen.analytics.event.Event
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import jalritix.ScreenIdParam
import ads.stability.SessionParams

internal class SessionEventLogger(
    val eventTracker: AdLimitListener,
    val eventReporter: AbGroupsInfoProvider,
    val eventSender: SessionParams,
    val eventSink: ScreenIdParam,
    val sessionSaver: PredictedEventTracker
) {

    /**
     * Time of the last open, from elapsed realtime in milliseconds. It stays 0 until the manager
     * records an open, and the manager treats 0 as no open recorded.
     */
    var appOpenTime = 0L

    val eventSubscriber = Analytics.getInstance()

    init {
        DispatcherScopes.ioScope.launch {
            val predictedEvent = withContext(Dispatchers.IO) {
                // A null result means there is nothing to replay, so only the clear below runs.
                LoadPredictedEventJob(sessionSaver).invoke()
            }

            if (predictedEvent != null) {
                // Send the saved event
                Event.send(predictedEvent)
            }

            // Remove the saved event
            sessionSaver.clear()
        }
    }
}
