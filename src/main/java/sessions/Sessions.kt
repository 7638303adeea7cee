package sessions

import android.app.Application
import android.content.Context
import app.activity2.ActivityTrackerImpl
import app.session.SessionTracker
import app.session.SessionTrackerImpl
import app.utils.SingletonHolder

/**
 * The app's session tracker, one per process: the one that the module start-up makes (Modules), read
 * where a report names the session. Without the start-up (another process's code, a test) the
 * first reader makes one over its own activity tracker.
 */
class Sessions private constructor(tracker: SessionTrackerImpl) {

    private constructor(context: Context) : this(
        SessionTrackerImpl(context.applicationContext, ActivityTrackerImpl().also {
            (context.applicationContext as Application).registerActivityLifecycleCallbacks(it)
        }),
    )

    /** The activities in front, as the session tracker sees them (ad state fixes read it). */
    internal val activityTracker: ActivityTrackerImpl = tracker.activityTracker

    val sessionTracker: SessionTracker = tracker

    companion object : SingletonHolder<Sessions, Context>(::Sessions) {

        val instance: Sessions get() = requireValue()

        /** The start-up's tracker becomes the process's one, unless a reader made one before. */
        internal fun hold(tracker: SessionTrackerImpl): Sessions = synchronized(this) {
            value ?: Sessions(tracker).also { value = it }
        }
    }
}
