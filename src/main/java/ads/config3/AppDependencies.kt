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
import app.time.Clock
import metrics.MetricsComponent
import network2.ConnectionManager
import android.app.Application
import registry.NetworkRegistry

/**
 * Holds the shared services handed to the ads facade, under the names the facade reads. All values
 * are fixed at construction.
 */
internal class AppDependencies(
    val application: Application,
    val settings: ValdeRiaStore,
    val connectionManager: ConnectionManager,
    val eventTracker: AdApplicationTracker,
    val activityTracker: ActivityTracker,
    val sessionTracker: SessionTracker,
    val newSessionTracker: SessionProvider,
    val analytics: FullAnalytics,
    val consent: ConsentManager,
    val mediator: NetworkRegistry,
    val clock: Clock,
    val configApi: ConfigRepository,
    val experiments: AbTestController,
    val gameTracker: LevelTrackingComposite,
    val deviceInfo: Identification,
    val sessionRelayTracker: SessionRelayTracker,
    val remoteConfig: ConsentState,
    val coroutineScope: MetricsComponent,
    val appTimeTracker: AppTimeTracker,
) {
}
