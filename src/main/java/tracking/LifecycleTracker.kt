package tracking

import android.app.Activity
import app.session.SessionTrackerImpl
import io.reactivex.Observable
import kotlinx.coroutines.rx2.asObservable
import sessions.Sessions

/** The app's activity lifecycle as the screens read it: the activity tracker of the one session tracker ([Sessions]). */
class LifecycleTracker private constructor() {

    /** The activities that come to the front. */
    class ActivityTracker internal constructor(private val tracker: app.activity2.ActivityTracker) {

        /** The resumed activity now, if any, then each activity as it is resumed. */
        fun asObservable(): Observable<Activity> = tracker.asActivityInStateFlow(RESUMED).asObservable()
    }

    fun activityTracker(): ActivityTracker =
        ActivityTracker((Sessions.instance.sessionTracker as SessionTrackerImpl).activityTracker)

    companion object {
        private const val RESUMED = 102
        private val instance = LifecycleTracker()

        @JvmStatic
        fun getInstance(): LifecycleTracker = instance
    }
}
