/*
 * Builds and caches a group of components, each created on its first request through a Kotlin lazy
 * delegate. The components reach each other through the container: the session component pulls in
 * the UI component and the analytics manager, the UI component pulls in the config, and the
 * tracking manager receives lazies that call back into the container's getters. Constructing the
 * container builds nothing; the first getter call starts the chain. Each lazy uses the default
 * synchronized mode, so each component is built at most once.
 */
package com.chartboost.sdk.impl

import com.chartboost.sdk.tracking.TrackingComponent
import com.chartboost.sdk.tracking.TrackingManager

internal class ServiceContainer(
    androidComponent: Lazy<AndroidComponent>,
    applicationComponent: Lazy<AppComponent>,
    privacyApi: Lazy<@JvmSuppressWildcards PrivacyApi>
) : TrackerComponent {

    private companion object {
        private fun createConfig() = ConfigHolder()
        private fun getModelState(applicationComponent: Lazy<AppComponent>) = applicationComponent.value.b().get().i()
        private fun getApplicationApi(applicationComponent: Lazy<AppComponent>) = applicationComponent.value.n()

        private fun createTrackingManager(
            privacyApi: Lazy<@JvmSuppressWildcards PrivacyApi>,
            container: ServiceContainer,
            applicationComponent: Lazy<AppComponent>
        ): TrackingManager {
            // Dependencies are handed over lazily so they are only resolved on first use
            val tracking = lazy { trackingOf(container) }
            val applicationApi = lazy { getApplicationApi(applicationComponent) }
            val modelState = lazy { getModelState(applicationComponent) }
            val session = lazy { sessionOf(container) }
            val ui = lazy { uiOf(container) }
            return TrackingManager(
                modelState,
                tracking,
                applicationApi,
                privacyApi,
                session,
                ui
            )
        }

        fun trackingOf(container: ServiceContainer) = container.getTrackingComponent()
        fun sessionOf(container: ServiceContainer) = container.getSessionComponent()
        fun uiOf(container: ServiceContainer) = container.getUiComponent()
        /**
         * Building the session component forces the UI component, the config and the analytics
         * manager, so a first request for the session builds all of them.
         */
        private fun createSessionComponent(
            applicationComponent: Lazy<AppComponent>,
            container: ServiceContainer
        ) = SessionComponent(
            holder = applicationComponent.value.e(),
            container = container.getUiComponent(),
            trackingComponent = container.getAnalytics(),
            interfaceFactory = applicationComponent.value.h().d()
        )

        private fun createUiComponent(
            androidComponent: Lazy<AndroidComponent>,
            container: ServiceContainer
        ) = UiComponent(
            androidComponent.value.f(),
            container.getConfig()
        )

        /**
         * Unlike the manager, this reads the model state eagerly, so the app component is resolved
         * as soon as the tracking component is first requested.
         */
        private fun createTrackingComponent(applicationComponent: Lazy<AppComponent>): TrackingComponent {
            val modelState = getModelState(applicationComponent)

            return TrackingComponent(
                modelState.c(),
                modelState.g()
            )
        }
    }

    /**
     * These lambdas capture this, but they run only on first access, after the constructor has
     * finished.
     */
    private val analyticsLazy = lazy { createTrackingManager(privacyApi, this, applicationComponent) }
    private val trackingLazy = lazy { createTrackingComponent(applicationComponent) }
    private val uiLazy = lazy { createUiComponent(androidComponent, this) }
    private val configLazy = lazy { createConfig() }
    private val sessionLazy = lazy { createSessionComponent(applicationComponent, this) }

    /**
     * This is the TrackerComponent override, returned as an AnalyticsApi and backed by the
     * TrackingManager from createTrackingManager.
     */
    override fun getAnalytics(): AnalyticsApi = analyticsLazy.value

    fun getUiComponent() = uiLazy.value
    fun getSessionComponent() = sessionLazy.value
    fun getTrackingComponent() = trackingLazy.value
    fun getConfig() = configLazy.value
}
