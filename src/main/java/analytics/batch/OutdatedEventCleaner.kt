/*
 * Deletes stored events older than the configured lifetime each time a new session starts or the
 * event config emits. The constructor merges both triggers, logs which one fired and runs cleanUp
 * for each emission on the IO scope; cleanUp checks the latest config, then removes events older
 * than a cutoff.
 */
package analytics.batch

import analytics.ets.EtsConfigFlow
import analytics.ets2.EventRepository
import app.scopes.DispatcherScopes
import logging.LogWrapper
import app.session.SessionTracker
import app.time.Clock
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach

internal class OutdatedEventCleaner(
    private val eventStorage: EtsConfigFlow,
    sessionTracker: SessionTracker,
    private val eventRepository: EventRepository,
    clock: Clock,
    private val logger: LogWrapper
) {
    init {
        val cleaner = merge(
            EventFilterFlow(sessionTracker.lifecycleFlow)
                .onEach {
                    logger.i {
                        "[CLEAN] Clean up outdated events started on new session"
                    }
                },
            eventStorage.onEach {
                logger.i {
                    "[CLEAN] Clean up outdated events started on config updated"
                }
            }
        )

        // Collection starts at construction and handles one emission at a time, so cleanups from
        // this instance do not overlap.
        cleaner.onEach { cleanUp() }.launchIn(scope = DispatcherScopes.ioScope)
    }

    private suspend fun cleanUp() {
        val config = eventStorage.flow.latest()

        if (!config.isEnabled) {
            logger.i {
                "[CLEAN] Clean up outdated events skipped: config is disabled"
            }
            return
        }

        logger.i {
            "[CLEAN] Start clean up outdated events"
        }

        // The cutoff is now minus the lifetime in days; for example, a 7-day lifetime subtracts
        // 604,800,000 ms.
        val maxLiveTimestamp =
                System.currentTimeMillis() - TimeUnit.DAYS.toMillis(eventStorage.flow.latest().eventLifetimeDays.toLong())

        // Failures are logged rather than rethrown, so the collector keeps serving later triggers.
        try {
            val deleted = eventRepository.removeOutdated(maxLiveTimestamp)
            logger.i { "[CLEAN] Outdated events clean up finished, deleted: $deleted" }
        } catch (e: Exception) {
            logger.e { "[CLEAN] Outdated events clean up error: ${e.message}" }
        }
    }
}
