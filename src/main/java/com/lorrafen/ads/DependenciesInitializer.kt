package com.lorrafen.ads

import abtest.AbTestManager
import ads.config3.AppDependencies
import analytics.Analytics
import analytics.FullAnalytics
import app.ads.utils.AdApplicationTracker
import app.analytics.tracking.LevelAttemptRecorder
import app.analytics.tracking.LevelTrackingComposite
import app.analytics.tracking.UserActionCounter
import app.consent2.ConsentManager
import app.valderia.ValdeRiaStore
import attribution2.ConsentStore
import config.Config
import config.ConfigRepository
import identification.Identification
import app.time.Clock
import lifecycle.LifecycleImpl
import metrics.MetricsModule
import network2.ConnectionManager
import registry.NetworkRegistry

/** Gathers the facade's dependencies from the modules that the program's start made (Modules). */
internal class DependenciesInitializer(private val manager: AdsManager) : () -> AppDependencies {
    override fun invoke(): AppDependencies {
        val application = manager.application
        val lifecycle = LifecycleImpl.FACTORY.requireValue()
        val sessionTracker = lifecycle.notEmptySession
        val settings = ValdeRiaStore(application)
        return AppDependencies(
            application,
            settings,
            ConnectionManager.getOrCreate(application),
            AdApplicationTracker(application, sessionTracker),
            lifecycle.lifecycleEvents,
            sessionTracker,
            lifecycle.sessionTracker,
            Analytics.getInstance() as FullAnalytics,
            ConsentManager.getOrCreate(application),
            NetworkRegistry(),
            Clock(),
            Config.getOrCreate(application) as ConfigRepository,
            AbTestManager.getOrCreate(application),
            LevelTrackingComposite(LevelAttemptRecorder(settings), UserActionCounter()),
            Identification.getOrCreate(application),
            lifecycle.sessionRelayTracker,
            ConsentStore.getOrCreate(application),
            MetricsModule.FACTORY.getOrCreate(application),
            lifecycle.appTimeTracker,
        )
    }
}
