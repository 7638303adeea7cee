package ads.config3

import analytics.FullAnalytics
import app.activity2.ActivityTracker
import app.valderia.ValdeRiaStore
import app.ads.utils.AdApplicationTracker
import app.analytics.tracking.LevelTrackingComposite
import app.consent2.ConsentManager
import app.session.SessionTracker
import app.session2.SessionProvider
import app.session2.SessionRelayTracker
import apptime.AppTimeTracker
import abtest.AbTestController
import attribution2.ConsentState
import config.ConfigRepository
import identification.Identification
import io.bidmachine.internal.b_2
import metrics.MetricsComponent
import network2.ConnectionManager
import android.app.Application
import registry.NetworkRegistry

/**
 * Holds the shared services handed to ad components. Several property names differ from their
 * declared types, for example consentManager is FullAnalytics and storage is AbTestController, so
 * go by the type when wiring. All values are fixed at construction.
 */
class AppDependencies(
    val application: Application,
    val timeTracker: ValdeRiaStore,
    val connectionManager: ConnectionManager,
    val eventTracker: AdApplicationTracker,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val newSessionTracker: SessionProvider,
    val consentManager: FullAnalytics,
    val adConfig: ConsentManager,
    val networkRegistry: NetworkRegistry,
    val bidMachineSdk: b_2,
    val adRequestFactory: ConfigRepository,
    val storage: AbTestController,
    val analytics: LevelTrackingComposite,
    val crashReporter: Identification,
    val sessionRelayTracker: SessionRelayTracker,
    val remoteConfig: ConsentState,
    val coroutineScope: MetricsComponent,
    val appTimeTracker: AppTimeTracker,
) {
}
