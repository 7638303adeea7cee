/*
 * Declares one place to reach the activity, application, session, time, day and Adjust state
 * trackers. Several members share a type, and LifecycleImpl serves some from its own fields and
 * others from the instance its FACTORY holds.
 */
package lifecycle

import app.activity2.ActivityTracker
import adjust2.AdjustStateTracker
import apptime.AppTimeSource
import apptime.AppTimeTracker
import app.day.DayTracker
import app.session2.SessionProvider
import app.session2.SessionRelayTracker
import kotlinx.coroutines.flow.Flow
import app.session.Session
import app.session.SessionTracker

internal interface LifecycleComponent {
    val activityTracker: ActivityTracker

    /**
     * Same type as activityTracker, but LifecycleImpl reads this one from the factory-held
     * instance.
     */
    val lifecycleEvents: ActivityTracker

    val dayTracker: DayTracker

    val appTimeTracker: AppTimeTracker
    val timeTracker: AppTimeSource

    val notEmptySession: SessionTracker
    val sessionTracker: SessionProvider
    val sessionSource: SessionTracker
    val sessionFlow: Flow<Session>
    val appEventSource: ApplicationTracker
    val applicationTracker: ApplicationTracker

    val sessionRelayTracker: SessionRelayTracker

    val adjustStateTracker: AdjustStateTracker
}
