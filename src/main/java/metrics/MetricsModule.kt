/*
 * Builds the metrics component by reading the lifecycle trackers and ML analytics from their
 * factories, creating a MetricsRepository from the session source and session tracker, and wiring
 * a ProductConfigTriggerManager to that same repository, the config repository, the day and time
 * trackers and the analytics settings. The session tracker is passed both to the repository and to
 * the manager as its session relay.
 */
package metrics

import android.content.Context
import analytics.MlAnalytics
import config.Config
import config.ConfigRepository
import lifecycle.LifecycleImpl
import app.trigger.ProductConfigTriggerManager
import app.utils.SingletonHolder

/**
 * Creates the [MetricsHub] storage and the [ProductConfigTriggerManager].
 *
 * @param context context
 */
internal class MetricsModule(context: Context) : MetricsComponent {

    /**
     * Callers see the repository only through the MetricsHub interface, while the trigger manager
     * is given the concrete repository.
     */
    override val store: MetricsHub get() = metricsStore
    override val reporter: ProductConfigTriggerManager

    private val metricsStore: MetricsRepository

    init {
        val lifecycle = LifecycleImpl.FACTORY.requireValue()
        val sessionProvider = lifecycle.sessionSource
        val dayTracker = lifecycle.dayTracker
        val timeTracker = lifecycle.timeTracker
        val newSessionTracker = lifecycle.sessionTracker

        val mlAnalytics = MlAnalytics.FACTORY.requireValue()

        metricsStore = MetricsRepository(
            context,
            sessionProvider,
            newSessionTracker
        )

        // Config's held instance is cast to ConfigRepository; any other implementation
        // throws ClassCastException here.
        reporter = ProductConfigTriggerManager(
            context = context,
            configRepository = Config.requireValue() as ConfigRepository,
            sessionTracker = sessionProvider,
            sessionRelay = newSessionTracker,
            dayTracker = dayTracker,
            timeTracker = timeTracker,
            metricsStorage = metricsStore,
            settings = mlAnalytics
        )
    }

    class ModuleFactory(creator: (Context) -> MetricsComponent) :
        SingletonHolder<MetricsComponent, Context>(creator)

    companion object {

        /**
         * The constructor reference is the creator that the holder calls with a Context.
         */
        val FACTORY: ModuleFactory = ModuleFactory(::MetricsModule)

    }
}
