/*
 * Supplies one Tracker that is built on first access: the tracker getter reads a lazy holder,
 * whose initializer calls the companion factory with the two components given to the constructor.
 */
package com.chartboost.sdk.impl

/**
 * Provider for Tracker instances and related components.
 */
class TrackerProvider(
    androidComponent: AndroidComponent,
    trackerComponent: TrackerComponent
) : ComponentProvider {

    // Lazy tracker initialization
    private val lazyTracker: Lazy<Tracker> = lazy {
        // Runs only on the first read of tracker, and later reads return the same instance;
        // Kotlin's default lazy mode synchronizes that first read across threads.
        createTracker(androidComponent, trackerComponent)
    }

    override val tracker: Tracker
        get() = lazyTracker.value

    companion object {
        /**
         * Factory method to create Tracker instance.
         */
        fun createTracker(
            androidComponent: AndroidComponent,
            trackerComponent: TrackerComponent
        ): TrackerImpl {
            // The factory is public, so callers that use it directly get a new, uncached
            // TrackerImpl on each call.
            return TrackerImpl(
                context = ContextWrapper(androidComponent.context),
                connectivityManager = trackerComponent.connectivityManager()
            )
        }
    }
}
