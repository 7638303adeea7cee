package modules

import abtest.AbTestManager
import adjust2.AdjustStateTrackerImpl
import analytics.EventConsumer
import app.activity2.ActivityTrackerImpl
import app.session.SessionTrackerImpl
import app.config2.ConfigDto
import app.config2.CoreDto
import app.session2.HeartbeatTracker
import app.session2.NewSessionTracker
import app.session2.SessionPrefs
import app.session2.SessionState
import attribution2.ConsentStore
import com.lorrafen.analytics.event.Event
import java.util.concurrent.CopyOnWriteArrayList
import lifecycle.LifecycleImpl
import sessionanalytics.AnalyticsHolder
import analytics.Analytics
import analytics.controller.AnalyticsController
import android.content.Context
import app.agate.AgatePrefs
import app.agate2.AGateAction
import app.agate2.ConsentState
import app.agate2.isBlocked
import app.update.AppUpdate
import app.consent2.ConsentManager
import com.lorrafen.sudoku.MainGame
import config.Config
import com.lorrafen.fcm.Fcm
import com.lorrafen.fcm.FcmMessagingService
import firebaseinit.FirebaseReady
import org.robolectric.Robolectric
import configmapping.SessionConfigMapper
import globals.ProviderHolder
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import app.consent2.ConsentAnalytics
import consent.applies.ConsentRegion
import consent.ccpa.DoNotSellState
import consent.ConsentStatus
import sessions.Sessions
import identification.Identification
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import android.app.Activity
import android.os.Looper
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rate2.RateManager
import startup.MainProcessInitializer
import testing.idleUntil

/** The module start-up, as the manifest's ModulesInitializer runs it before MainGame starts. */
@RunWith(RobolectricTestRunner::class)
class ModulesTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun modules() = listOf(
        Identification.value, Analytics.FACTORY.value, Config.value, ConsentManager.FACTORY.value,
        AbTestManager.value, RateManager.value, AppUpdate.value, AnalyticsController.FACTORY.value,
        LifecycleImpl.FACTORY.value, ConsentStore.FACTORY.value,
    )

    @Test
    fun programStartBuildsEachModuleOnce() {
        assertTrue(app is MainGame)
        assertNotNull(app.packageManager.resolveContentProvider("com.lorrafen.sudoku.modulesinitializer", 0))
        assertTrue(Modules.initialized)
        val built = modules()
        built.forEach { assertNotNull(it) }
        // the main-process initializer and a second run build nothing again
        MainProcessInitializer.initialize(app)
        Modules.initialized = false
        Modules.initialize(app)
        assertTrue(Modules.initialized)
        modules().zip(built).forEach { (now, before) -> assertSame(before, now) }
    }

    @Test
    fun aFailedModuleLeavesTheStartUpToBeRunAgain() {
        val config = Config.value
        Modules.initialized = false
        // the config module cannot be built (its creator was used by the program's start)
        Config.value = null
        try {
            Modules.initialize(app)
            fail("the start-up went on without its config")
        } catch (expected: NullPointerException) {
        } finally {
            Config.value = config
        }
        assertFalse(Modules.initialized)
        Modules.initialize(app)
        assertTrue(Modules.initialized)
        assertSame(config, Config.value)
    }

    @Test
    fun aUserTheAgeGateBlockedHasTheAppDataWipedBeforeTheModulesStart() {
        val saved = File(app.dataDir, "shared_prefs/game_progress.xml")
        app.getSharedPreferences("game_progress", Context.MODE_PRIVATE).edit().putInt("level", 7).commit()
        Modules.initialized = false
        Modules.initialize(app)
        assertTrue(saved.exists())

        AgatePrefs(app).status = ConsentState.Status.Resolved(AGateAction.BLOCKED)
        Modules.initialized = false
        Modules.initialize(app)
        assertFalse(saved.exists())
        // the age gate's own preferences are kept: the block stays
        assertTrue(AgatePrefs(app).status.isBlocked)
        assertTrue(Modules.initialized)
    }

    @Test
    fun aSessionIsNumberedAgainOnlyAfterHalfAnHourAway() {
        // the lifecycle module's session numbering, on this test's application
        val tracker = SessionTrackerImpl(app, ActivityTrackerImpl())
        val prefs = SessionPrefs(app)
        val heartbeat = HeartbeatTracker(tracker, prefs)
        val events = CopyOnWriteArrayList<Event>()
        val sessions = NewSessionTracker(
            tracker, heartbeat, AdjustStateTrackerImpl(app), prefs,
            AnalyticsHolder(object : EventConsumer { override fun track(event: Event) { events += event } }),
        )
        heartbeat.onSessionStateChanged(101)
        val first = sessions.session.id
        assertEquals(SessionState.STARTED, sessions.session.state)
        // away and back within the half hour: the same session
        heartbeat.onSessionStateChanged(102)
        heartbeat.onSessionStateChanged(103)
        assertEquals(SessionState.MERGED to first, sessions.session.state to sessions.session.id)
        // the last heartbeat was 31 minutes ago: a new session
        prefs.setHeartbeatTime(System.currentTimeMillis() - 31 * 60_000L)
        heartbeat.onSessionStateChanged(101)
        assertEquals(SessionState.STARTED to first + 1, sessions.session.state to sessions.session.id)
        assertEquals(listOf(first, first + 1), events.filter { it.name == "ad_session_ns" }.map { it.data.getInt("session_ns") })
    }

    @Test
    fun aNewInstallsAppTimeCountsOnlyTheTimeOnScreen() {
        val previous = LifecycleImpl.FACTORY.value
        LifecycleImpl.FACTORY.value = null
        LifecycleImpl.FACTORY.creator = ::LifecycleImpl
        Modules.initialized = false
        try {
            // the lifecycle module of a new install, as the start-up makes it, on this test's application
            Modules.initialize(app)
            val appTime = LifecycleImpl.FACTORY.requireValue().appTimeTracker
            val looper = shadowOf(Looper.getMainLooper())
            val first = Robolectric.buildActivity(Activity::class.java).setup()
            val decided = CoroutineScope(Dispatchers.IO).async { appTime.createTrackerActiveCheck()() }
            idleUntil { decided.isCompleted }
            assertTrue(runBlocking { decided.await() })
            // two minutes on screen, five away, one more back in the same session
            looper.idleFor(Duration.ofMinutes(2))
            first.pause().stop()
            looper.idleFor(Duration.ofMinutes(5))
            assertEquals("away, the two minutes on screen", 120L, runBlocking { appTime.createElapsedFlow()() } / 1000)
            Robolectric.buildActivity(Activity::class.java).setup()
            looper.idleFor(Duration.ofMinutes(1))
            assertEquals(180L, runBlocking { appTime.createElapsedFlow()() } / 1000)
        } finally {
            LifecycleImpl.FACTORY.value = previous
            Modules.initialized = true
        }
    }

    @Test
    fun theStartUpsSessionTrackerIsTheProcesssOneAndTheRelayTimeoutComesFromTheConfig() {
        val lifecycle = LifecycleImpl.FACTORY.requireValue()
        assertSame(lifecycle.sessionSource, Sessions.instance.sessionTracker)
        assertSame(lifecycle.activityTracker, Sessions.instance.activityTracker)
        assertTrue(ProviderHolder.provider!!.context is MainGame)
        val relay = lifecycle.sessionRelayTracker as app.session2.SessionRelayTrackerImpl
        val heartbeat = relay.listener
        // a relay timeout of a minute: the heartbeat every 6 s; a negative one switches it off
        val mapper = SessionConfigMapper()
        runBlocking { relay.updateConfig(mapper.map(ConfigDto(core = CoreDto(timeSessionRelaySec = 60)))) }
        assertTrue(relay in heartbeat.listeners)
        assertEquals(60_000L to 6_000L, relay.currentConfig.timeoutMs to relay.heartbeatIntervalMs)
        assertEquals(0L, mapper.map(ConfigDto(core = CoreDto(timeSessionRelaySec = -5))).timeoutMs)
        runBlocking { relay.updateConfig(mapper.map(null)) }
        assertEquals(0L, relay.heartbeatIntervalMs)
    }

    @Test
    fun firebaseCollectsOnlyWhatTheFirebasePartnerIsAllowed() {
        fun consent(firebase: Boolean?) = ConsentAnalytics(true, ConsentRegion.EU, false, DoNotSellState.UNKNOWN,
            false, ConsentStatus.UNKNOWN, LinkedHashMap(listOfNotNull(firebase?.let { analytics.ConfigKey.FIREBASE to it }).toMap()))
        val enabled = runBlocking { FirebaseEnabledFlow(flowOf(consent(true), consent(false), consent(null))).toList() }
        assertEquals(listOf(true, false, false), enabled)
    }

    @Test
    fun theFcmModuleWaitsForFirebaseAndKeepsEachNewPushToken() {
        val fcm = Fcm.holder.requireValue()
        // the program has no Firebase resources: Firebase is not set up, so no token is asked
        assertFalse(FirebaseReady.initialization.isCompleted)
        Robolectric.buildService(FcmMessagingService::class.java).create().get().onNewToken("token-2")
        assertEquals("token-2", fcm.tokenStore.fcmToken.get())
    }
}
