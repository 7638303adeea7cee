/*
 * Specialises the base application for the sudoku game. initApplication sets up repositories,
 * configs, ads, analytics and remote config straight away. It defers the rest until StartupGate
 * completes, then starts this app's own classes, SDK classes, user identification and three
 * monitoring streams. Those streams report background, foreground and session starts to
 * SessionEventManager, switch AppTracker and PromoTimer between states, and keep the base class's
 * win count current.
 */
package com.lorrafen.sudoku

import abtest.AbTest
import abtest.DailyPuzzleDateFormatAbTest
import abtest.DisplayLevelsCountersAbTest
import abtest.EnterOnTapToggleAbTest
import abtest.EventBasedRewardsAbTest
import abtest.FeatureDailyPuzzlesAbTest
import abtest.FeatureImageMinesAbTest
import abtest.FeatureImagesAbTest
import abtest.FeatureMinesAbTest
import abtest.FeaturePixelMinesAbTest
import abtest.FeatureSawAbTest
import abtest.HighlightSelectedNumAbTest
import abtest.MaxErrorsCountAbTest
import abtest.RefuelGameTimerAbTest
import abtest.RefuelMenuTimerAbTest
import abtest.RenamedFeatureDailyPuzzlesAbTest
import abtest.ResetGameWithHintsAbTest
import abtest.ServerUrlAbTest
import abtest.ShowNewBulletAbTest
import abtest.SmartNotesAbTest
import abtest.TapTapFeatureAbTest
import achievements.AchievementManager
import advertising.Advertising
import advertising.AdvertisingDelegate
import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import bootstrap.ContextInstaller
import com.lorrafen.modules.MultiProcessApplication
import com.lorrafen.sudoku.game.db.RepositoryProvider
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.JsonParser
import com.lorrafen.config.unity.ExternalConfigMapper
import config.Config
import config.ConfigRepository
import configs.AppConfigs
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import scopes.ConfigScopes
import core.DefaultActivityLauncher
import core.RatingManager
import core.SessionEventManager
import lanvitec.LanviTecLibraryImpl
import lanvitec.PromoTimer
import app.session.SessionCounter
import events.AnalyticsEvent
import events.ErrorReporter
import events.EventDispatcher
import events.EventParameters
import events.EventsSetup
import features.FeatureManager
import games.DefaultGameFactory
import games.GameFactory
import identification.LocaleProvider
import interstitial.InterstitialPromoOptimizer
import lifecycle.StateMonitor
import io.reactivex.Single
import prefs.Preferences
import prefs.PreferencesImpl
import promo.DefaultInternalPromoController
import promo.InternalPromoController
import promoconfig.SudokuLanviTecConfig
import services.GameServices
import startup.StartupGate
import navigation.ActivityLauncher
import timber.log.Timber
import tracking.AppTracker
import utils.ThemeUtils

class MainGame : LorrafenApplication() {

    /**
     * Returns the controller built in initOwnClasses instead of the base class's own. Because that
     * field is lateinit, calling this before the deferred startup has run throws.
     */
    override fun getInternalPromoController(): InternalPromoController {
        return internalPromoKillerController
    }

    private val gameFactory: GameFactory = DefaultGameFactory()

    private lateinit var internalPromoKillerController: InternalPromoController

    /**
     * Created first thing in initApplication. The deferred block and every monitoring stream
     * dereference it with !!, so they rely on that order.
     */
    private var mSessionEventManager: SessionEventManager? = null

    override fun initApplication() {
        RepositoryProvider.initialize(this)
        AppConfigs.init(this)
        mSessionEventManager = SessionEventManager(this)

        ebAdsInit()
        LanviTecLibraryImpl.init(this, SudokuLanviTecConfig())

        Analytics.init(this)
        // remote config (modules.Modules creates it): requests allowed; the game's seasonal events
        // follow the config's extended params
        val config = Config.requireValue() as ConfigRepository
        // Each fetched result is a JSON string, parsed into an object and passed to the season
        // config provider. Collection runs in ConfigScopes.defaultScope, independent of this
        // method's return.
        config.setEnabled(true)
        config.fetchConfig(ExternalConfigMapper(), true)
            .onEach { AppConfigs.getInstance().seasonConfigProvider().update(JsonParser.parseString(it).asJsonObject) }
            .launchIn(ConfigScopes.defaultScope)

        // The doOnComplete block runs only once the gate completes. The rest of initApplication
        // continues without waiting for it.
        StartupGate.getInstance().ready()
            .doOnComplete {
                EventsSetup.prepare()
                initOwnClasses()
                initSdkClasses()
                Advertising.initRemainingAdapters(this, AdvertisingDelegate(this))

                setUserIdentifier()
                startApplicationStateMonitoring()
                startGameStateMonitoring()
                startSessionMonitoring()
                // Called last in the deferred sequence, after all three monitoring streams are
                // subscribed.
                mSessionEventManager!!.onAppStart()
            }
            .subscribe()

        // Runs before the gate completes, so the A/B tests are set up independently of the
        // deferred startup.
        initAbTests()
        AchievementManager.init(this)
        val features = FeatureManager.getInstance(this)
        val context = applicationContext

        // For contexts that ThemeUtils reports as unsupported, achievements are disabled but
        // live-ops is removed, which are two different FeatureManager operations.
        if (!ThemeUtils.isSupported(context)) {
            features.disable("sudoku_feature_achievements")
            features.remove("sudoku_feature_liveops")
        }

        RatingManager.init(this)

        InterstitialPromoOptimizer.onCreate(this)
    }

    private fun initAbTests() {
        val abTests = listOf<AbTest<*>>(
            ServerUrlAbTest,
            ShowNewBulletAbTest,
            FeatureMinesAbTest,
            FeatureImagesAbTest,
            FeatureDailyPuzzlesAbTest,
            FeatureSawAbTest,
            FeatureImageMinesAbTest,
            FeaturePixelMinesAbTest,
            DisplayLevelsCountersAbTest,
            EventBasedRewardsAbTest,
            RenamedFeatureDailyPuzzlesAbTest,
            RefuelGameTimerAbTest,
            DailyPuzzleDateFormatAbTest,
            HighlightSelectedNumAbTest,
            MaxErrorsCountAbTest,
            SmartNotesAbTest,
            RefuelMenuTimerAbTest,
            TapTapFeatureAbTest,
            ResetGameWithHintsAbTest,
            EnterOnTapToggleAbTest
        )

        // Only the tests in this list are passed to abHelper. Any test left out is not initialised
        // here.
        abHelper.init(this, abTests)
    }

    override fun getNavigator(): ActivityLauncher {
        return DefaultActivityLauncher
    }

    private fun initOwnClasses() {
        Timber.i("Init internal classes")

        AppTracker.init(this)
        GameServices.init(this)

        EventDispatcher.init(this)
        EventParameters.init(this)
        PromoTimer.init(this)
        // Built only inside the deferred startup, from the shared app configs and a new
        // PreferencesImpl for this context.
        internalPromoKillerController =
            DefaultInternalPromoController(AppConfigs.getInstance(), PreferencesImpl(this))
    }

    private fun onAppInBackground() {
        AppTracker.onBackground(this)
        // PromoTimer is paused only while ThemeUtils reports it enabled for this context.
        // Otherwise only AppTracker is told.
        if (ThemeUtils.isEnabled(this)) {
            PromoTimer.getInstance().pause()
        }
    }

    private fun onAppInForeground() {
        AppTracker.onForeground(this)
        if (ThemeUtils.isEnabled(this)) {
            PromoTimer.getInstance().resume()
        }
    }

    /**
     * Combines the advertising ID info with the user ID, ignores the user ID and always yields
     * true. The combination is used just for its analytics events. A null info object sends no
     * event. Errors are logged in doOnError and then dropped by the empty error consumer.
     */
    private fun setUserIdentifier() {
        Single.zip(
            LocaleProvider.getInstance().getAdvertisingIdInfo(),
            LocaleProvider.getInstance().getUserId()
        ) { advertisingIdInfo: AdvertisingIdClient.Info?, _: String? ->
            advertisingIdInfo?.apply {
                // An empty or null ID sends gps_adid_null, and limited tracking sends
                // limited_ad_tracking. Both events can be sent for the same info.
                if (TextUtils.isEmpty(id)) {
                    AnalyticsEvent.gps_adid_null.send()
                }
                if (isLimitAdTrackingEnabled) {
                    AnalyticsEvent.limited_ad_tracking.send()
                }
            }
            true
        }
            .doOnError {
                Timber.e(
                    "Error on setUserIdentifier %s",
                    it.localizedMessage
                )
            }
            .subscribe({ }, { })
    }

    private fun startApplicationStateMonitoring() {
        StateMonitor
            .observeApplicationState().doOnNext {
                // Only states 100 and 101 are handled. Any other value passes through with no
                // action.
                when (it) {
                    // background
                    100 -> {
                        // In both directions the session manager is told before the local
                        // background or foreground handler runs.
                        mSessionEventManager!!.onBackground()
                        onAppInBackground()
                    }
                    // foreground
                    101 -> {
                        mSessionEventManager!!.onForeground()
                        onAppInForeground()
                    }
                }
            }
            .doOnError { obj: Throwable? ->
                Timber.e(
                    obj,
                    "Error on Application state monitoring"
                )
            }
            .subscribe()
    }

    private fun startGameStateMonitoring() {
        // On a read error the stream emits 0 and completes, so the win count becomes 0 and later
        // changes are no longer observed. Each emitted count otherwise overwrites the base class's
        // field.
        RepositoryProvider.getInstance().dao.totalSolvedGameCount
            .onErrorReturnItem(0)
            .doOnNext { gamesWinCountBackingField = it }.subscribe()
    }

    private fun startSessionMonitoring() {
        // switchMap follows only the newest session's state stream and drops the previous one when
        // a new session arrives. Only state 101 passes the filter.
        StateMonitor.observeSessions().switchMap { session -> session.observeState() }
            .filter { t: Int -> t == 101 }
            .doOnNext {
                // Reset on every state-101 emission of the current session, not just once when the
                // session begins.
                startSessionTime = System.currentTimeMillis()
                // On the very first session the start time and version code are stored (the session
                // tracker has counted it already as it started); later sessions only update
                // startSessionTime.
                if (SessionCounter.getCount(this) <= 1) {
                    val preferences: Preferences = PreferencesImpl(this)
                    preferences.setSessionStartTime(startSessionTime)
                    preferences.setAppVersionCode(505003)
                }
                // Called for each event that passes the filter, after startSessionTime has been
                // updated.
                mSessionEventManager!!.onSessionStart()
            }
            .doOnError { e -> Timber.e(e, "Error on Session state monitoring") }
            .subscribe()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Runs after the base version, so the Timber tree and log levels are already set when
        // ContextInstaller receives the context.
        ContextInstaller.install(base)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        try {
            // The event is sent only from the main process. Any exception, including one from the
            // process check, goes to ErrorReporter instead of leaving the callback.
            if (MultiProcessApplication.isMainProcess(this)) {
                AnalyticsEvent.memory_warning.send()
            }
        } catch (ex: Exception) {
            ErrorReporter.report(ex)
        }
    }

    fun checkSilentSignIn(activity: Activity?, content: View?) {
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    }

    companion object {

        /**
         * Initialised when the class is loaded, so it holds load time until the first state-101
         * session event overwrites it.
         */
        internal var startSessionTime = System.currentTimeMillis()
    }

    /**
     * Returns the same DefaultGameFactory for the application's whole lifetime.
     */
    override fun getGameFactory(): GameFactory = this.gameFactory
}
