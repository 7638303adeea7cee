/*
 * Sends an ad_screenshot_taken analytics event for each new image Uri from ScreenshotFlow while
 * the application tracker reports state 101. It follows the tracker's state flow on the IO scope:
 * 101 starts a job that collects ScreenshotFlow, 100 cancels that job, and other states are
 * ignored. Any error in the state flow also cancels the job and is logged.
 */
package app.screenshot

import android.content.ContentResolver
import android.os.Bundle
import app.ads.utils.AdApplicationTracker
import app.event.EventImpl
import log.Logger
import app.scopes.DispatcherScopes
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.logging.Level

internal class ScreenshotTracker(
    application: AdApplicationTracker,
    resolver: ContentResolver,
    private val analytics: AnalyticsHolder,
) {

    private val screenshotFlow = ScreenshotFlow(resolver = resolver)
    private var job: Job? = null

    init {
        application.observeState(byCurrent = true)
            .onEach { state ->
                when (state) {
                    101 -> {
                        // Cancelling first keeps a repeated 101 from leaving two collections
                        // running, which would send two events per image.
                        job?.cancel()
                        job = DispatcherScopes
                            .ioScope.launch {
                                screenshotFlow.onStart { Logger.log(Level.FINE) { "Screenshots observer registered" } }
                                    .collect { uri ->
                                        Logger.log(Level.INFO) { "New screenshot detected: $uri" }
                                        analytics.analytics.track(
                                            EventImpl(Bundle(), "ad_screenshot_taken", false, false)
                                        )
                                    }
                            }
                    }

                    100 -> {
                        unregister()
                    }
                }
            }
            .catch {
                unregister()
                Logger.warn(it) { "Error on Screenshot observer" }
            }.launchIn(DispatcherScopes.ioScope)
    }

    private fun unregister() {
        // Cancelling the job stops collection, which runs ScreenshotFlow's awaitClose to
        // unregister the observer and quit its thread.
        job?.cancel()
        Logger.log(Level.FINE) { "Screenshots observer unregistered" }
    }
}
