/*
 * Suspending callback that stores the interrupted flag under "session_interrupted" and commits
 * synchronously before it returns.
 */
package ads.stability

/**
 * Persists whether the current session was interrupted.
 */
internal class SessionStateSaver(private val tracker: StabilityTrackerImpl) : suspend (Boolean) -> Unit {

    override suspend fun invoke(interrupted: Boolean) {
        val editor = tracker.settings.prefs.edit()
        editor.putBoolean("session_interrupted", interrupted)
        editor.commit()
    }
}
