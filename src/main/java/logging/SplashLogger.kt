package logging

import tracking.EventTracker

/**
 * Reports where the splash flow went: 0 Unity migration, 1 nothing to migrate, 2 date fix and
 * last game, 3 A/B test error, 4 synthetic delay error, 5 consent error.
 */
class SplashLogger(private val tracker: EventTracker) {
    fun log(step: Int) {
        tracker.track("splash_flow", mapOf("step" to step))
    }
}
