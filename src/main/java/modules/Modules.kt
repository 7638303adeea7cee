/*
 * Wires the app's modules once per process at startup. The method builds the session, heartbeat,
 * time, day and Adjust trackers and hands them to the lifecycle factory, then creates the config,
 * consent, A/B test, Firebase, analytics and other singletons. Long-lived flows started in
 * TrackerScope or AppScopes carry session state, config, consent and the Firebase user id to their
 * consumers. The synchronized method and the volatile initialized flag make calls after a
 * successful run do nothing.
 */
package modules

import abtest.AbTestManager
import app.activity2.ActivityTrackerImpl
import adjust2.AdjustStateTrackerImpl
import ads.AdsModule
import ads.ImpressionIdHandler
import agate.AgateGuard
import analytics.Analytics
import analytics.FullAnalytics
import analytics.MlAnalytics
import analytics.events.AnalyticsEventsManager
import android.content.Context
import application.ApplicationTrackerImpl
import apptime.AppTimeTracker
import apptime.TimeTrackerImpl
import com.lorrafen.battery.BatteryManager
import com.lorrafen.fcm.FcmManager
import config.Config
import config.ConfigRepository
import configmapping.SessionConfigMapper
import app.consent2.ConsentManager
import app.lanvitec.di.LanviTecModule
import app.day.DayTrackerImpl
import firebase.FirebaseInitializer
import fragment.FragmentTracker
import globals.ProviderHolder
import app.session2.ConfigFlow
import app.session2.HeartbeatTracker
import heartbeat.MainThreadPoster
import app.session2.NewSessionTracker
import app.session2.SessionRelayTrackerImpl
import identification.Identification
import impressions.ImpressionIdStore
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.asFlow
import lifecycle.LifecycleImpl
import metrics.MetricsModule
import attribution2.AttributionManager
import attribution2.ConsentStore
import rate2.RateManager
import app.coroutines2.AppScopes
import app.session.SessionTrackerImpl
import com.lorrafen.modules.MultiProcessApplication
import sessions.Sessions
import sessionanalytics.AnalyticsHolder
import sessionconfig.SessionConfig
import timestorage.TimeTrackerStorage
import trackerscope.TrackerScope
import app.update.AppUpdate

object Modules {
    @Volatile
    var initialized = false

    @Synchronized
    fun initialize(context: Context) {
        // Besides the flag, the body runs only when MultiProcessApplication reports the main
        // process.
        if (!initialized && MultiProcessApplication.isMainProcess(context)) {
            // An existing provider is kept; a new one is set only when none is held.
            if (ProviderHolder.provider == null) {
                ProviderHolder.provider = ModulesProvider(ApplicationContextFunction(context, 2))
            }
            // agate check first
            if (AgateGuard.isBlocked(context)) {
                // runBlocking holds the calling thread, so nothing below starts until the clearing
                // finishes.
                runBlocking { AgateGuard.clearData(context) }
            }
            ImpressionIdStore.handlers.add(ImpressionIdHandler())
            // user identification
            Identification.getOrCreate(context)
            // app lifecycle
            val activityTracker = ActivityTrackerImpl()
            // The session tracker feeds heartbeat, analytics, time and day trackers, so it is
            // created before them (the process's one tracker: sessions.Sessions holds it).
            val sessionTracker = SessionTrackerImpl(context, activityTracker)
            Sessions.hold(sessionTracker)
            val mainThreadPoster = MainThreadPoster(context)
            val heartbeatTracker = HeartbeatTracker(sessionTracker, mainThreadPoster)
            val sessionRelayTracker = SessionRelayTrackerImpl(heartbeatTracker)
            val adjustStateTracker = AdjustStateTrackerImpl(context.applicationContext)
            // The cast assumes Analytics.getOrCreate returns a FullAnalytics, which the
            // setMlAnalytics, setExtraParams and registerConsumer calls further down need.
            val fullAnalytics = Analytics.getOrCreate(Analytics.AnalyticsDi(sessionTracker)) as FullAnalytics
            val analyticsHolder = AnalyticsHolder(fullAnalytics)
            // Shares the session, heartbeat, Adjust state and poster instances built above; its
            // config is assigned later, once the config repository exists.
            val newSessionTracker = NewSessionTracker(
                    sessionTracker,
                    heartbeatTracker,
                    adjustStateTracker,
                    mainThreadPoster,
                    analyticsHolder,
            )
            val appTimeTracker = AppTimeTracker(
                    sessionTracker,
                    heartbeatTracker,
                    mainThreadPoster,
            )
            val timeTracker = TimeTrackerImpl(
                    newSessionTracker,
                    heartbeatTracker,
                    TimeTrackerStorage(context),
            )
            val dayTracker = DayTrackerImpl(context, sessionTracker)
            // Creates the held lifecycle component, whose constructor registers the activity
            // tracker on the Application.
            LifecycleImpl.FACTORY.getOrCreate(LifecycleImpl.LifecycleDi(
                    context,
                    adjustStateTracker,
                    activityTracker,
                    FragmentTracker(),
                    ApplicationTrackerImpl(context, activityTracker),
                    sessionTracker,
                    sessionRelayTracker,
                    newSessionTracker,
                    dayTracker,
                    appTimeTracker,
                    timeTracker,
            ))
            // Every session state change is forwarded to the heartbeat tracker for as long as
            // TrackerScope runs.
            sessionTracker.stateChanges
                    .onEach { heartbeatTracker.onSessionStateChanged(it) }
                    .launchIn(TrackerScope.scope)
            // remote config
            ConsentStore.getOrCreate(context)
            val configApi = Config.getOrCreate(context) as ConfigRepository
            // The config is assigned only here, after the lifecycle component already holds this
            // tracker.
            newSessionTracker.config = configApi
            // Each session config mapped from the repository is pushed into the relay tracker.
            val configFlow = ConfigFlow(configApi, SessionConfigMapper(), SessionConfig.DEFAULT)
            configFlow
                    .onEach { sessionRelayTracker.updateConfig(it) }
                    .launchIn(TrackerScope.scope)
            val consentManager = ConsentManager.getOrCreate(context)
            // abtest
            val abtest = AbTestManager.getOrCreate(context)
            // The A/B test store listens to config values, and its changes receive the config
            // update callbacks.
            configApi.addListener(abtest.configStore)
            configApi.addUpdateCallback(abtest.changes)
            // firebase
            val firebaseEnabled = FirebaseEnabledFlow(consentManager.consentStateObservable.asFlow())
            val appContext = context.applicationContext
            firebaseEnabled
                    .onEach { enabled -> FirebaseInitializer.setEnabled(appContext, enabled) }
                    .launchIn(AppScopes.scope)
            FcmManager.getOrCreate(context)
            val mlAnalytics = MlAnalytics.getOrCreate(Pair(context, activityTracker))
            MetricsModule.FACTORY.getOrCreate(context)
            // Full analytics is linked to ML analytics three ways: as its ML analytics, as its
            // source of extra params and as a registered consumer.
            fullAnalytics.setMlAnalytics(mlAnalytics)
            fullAnalytics.setExtraParams(mlAnalytics)
            fullAnalytics.registerConsumer(mlAnalytics)
            AttributionManager.factory.getOrCreate(context)
            LanviTecModule.getOrCreate(context)
            BatteryManager.getOrCreate(context)
            AdsModule.getOrCreate(context)
            RateManager.getOrCreate(context)
            AnalyticsEventsManager.getOrCreate(context)
            AppUpdate.getOrCreate(context)
            // requireValue relies on Identification.getOrCreate having run near the start of this
            // method.
            Identification.requireValue().firebaseIdFlow
                    .onEach { id -> FirebaseInitializer.setUserId(id) }
                    .launchIn(AppScopes.scope)
            // Set last, so it becomes true only after every step above has returned without
            // throwing.
            initialized = true
        }
    }
}
