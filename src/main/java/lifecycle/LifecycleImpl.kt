/*
 * Builds the lifecycle component from a LifecycleDi bundle: the constructor copies each tracker
 * out of the bundle and registers the activity tracker for Activity callbacks on the Application.
 * The companion FACTORY holds one component, created through LifecycleConstructorRef.
 * lifecycleEvents, appEventSource, notEmptySession and sessionFlow read from that held instance
 * rather than this one, so the factory must have created it before they are read.
 */
package lifecycle

import app.activity2.ActivityTracker
import app.activity2.ActivityTrackerImpl
import adjust2.AdjustStateTrackerImpl
import android.app.Application
import android.content.Context
import lifecycle.ApplicationTracker
import application.ApplicationTrackerImpl
import apptime.AppTimeTracker
import apptime.TimeTrackerImpl
import app.day.DayTrackerImpl
import fragment.FragmentTracker
import app.session2.NewSessionTracker
import app.session2.SessionProvider
import app.session2.SessionRelayTrackerImpl
import kotlinx.coroutines.flow.Flow
import app.session.Session
import app.session.SessionTracker
import app.session.SessionTrackerImpl
import app.utils.SingletonHolder

internal class LifecycleImpl(di: LifecycleDi) : LifecycleComponent {

    val context: Context = di.context

    override val adjustStateTracker: AdjustStateTrackerImpl = di.adjustStateTracker

    override val activityTracker: ActivityTrackerImpl = di.activityTracker

    override val applicationTracker: ApplicationTrackerImpl = di.applicationTracker

    override val sessionSource: SessionTrackerImpl = di.sessionTracker

    override val sessionRelayTracker: SessionRelayTrackerImpl = di.sessionRelayTracker

    val newSessionTracker: NewSessionTracker = di.newSessionTracker

    override val dayTracker: DayTrackerImpl = di.dayTracker

    override val appTimeTracker: AppTimeTracker = di.appTimeTracker

    override val timeTracker: TimeTrackerImpl = di.timeTracker

    /**
     * Runs on construction, so every LifecycleImpl built registers its tracker again; the cast
     * requires applicationContext to be an Application.
     */
    init {
        (context.applicationContext as Application)
                .registerActivityLifecycleCallbacks(activityTracker)
    }

    // read from the shared instance held by FACTORY
    override val lifecycleEvents: ActivityTracker
        get() = FACTORY.requireValue().activityTracker

    override val appEventSource: ApplicationTracker
        get() = FACTORY.requireValue().applicationTracker

    override val notEmptySession: SessionTracker
        get() = FACTORY.requireValue().sessionSource

    /**
     * Unlike the members around it, this returns this instance's own newSessionTracker, not the
     * factory-held one.
     */
    override val sessionTracker: SessionProvider
        get() = newSessionTracker

    /**
     * Casts the held sessionSource back to SessionTrackerImpl to reach its sessions flow; this
     * holds while the factory creator is LifecycleConstructorRef, whose LifecycleImpl declares
     * that field as SessionTrackerImpl.
     */
    override val sessionFlow: Flow<Session>
        get() = (FACTORY.requireValue().sessionSource as SessionTrackerImpl).sessions

    class LifecycleFactory(
        creator: (LifecycleDi) -> LifecycleComponent
    ) : SingletonHolder<LifecycleComponent, LifecycleDi>(creator)

    data class LifecycleDi(
        val context: Context,
        val adjustStateTracker: AdjustStateTrackerImpl,
        val activityTracker: ActivityTrackerImpl,
        val fragmentTracker: FragmentTracker,
        val applicationTracker: ApplicationTrackerImpl,
        val sessionTracker: SessionTrackerImpl,
        val sessionRelayTracker: SessionRelayTrackerImpl,
        val newSessionTracker: NewSessionTracker,
        val dayTracker: DayTrackerImpl,
        val appTimeTracker: AppTimeTracker,
        val timeTracker: TimeTrackerImpl,
    )

    companion object {

        /**
         * The single holder that Modules.initialize fills via getOrCreate, with
         * LifecycleConstructorRef as its creator.
         */
        val FACTORY: LifecycleFactory = LifecycleFactory(LifecycleConstructorRef)
    }
}
