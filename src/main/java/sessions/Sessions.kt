package sessions

import android.content.Context
import app.activity2.ActivityTrackerImpl
import app.session.SessionTracker
import app.session.SessionTrackerImpl
import app.utils.SingletonHolder

/** The app's session tracker, one per process: created at start, read where a report names the session. */
class Sessions private constructor(context: Context) {

    /** The activities in front, as the session tracker sees them (ad state fixes read it). */
    internal val activityTracker = ActivityTrackerImpl()

    val sessionTracker: SessionTracker = SessionTrackerImpl(context.applicationContext, activityTracker)

    companion object : SingletonHolder<Sessions, Context>(::Sessions) {

        val instance: Sessions get() = requireValue()
    }
}
