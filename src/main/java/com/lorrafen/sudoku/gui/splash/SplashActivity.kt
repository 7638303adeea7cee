/*
 * Prepares local game data behind the splash screen and then picks the screen to open.
 * onPostCreate cleans up the game database (or deletes it when no game was ever completed), starts
 * a pending database update, and waits for consent. After consent it loads A/B tests, sometimes
 * after a one-time three-second delay. It then runs either the Unity migration or the Arabic date
 * fix followed by the last-game lookup. Those paths complete clientFlow, which is registered as a
 * pending flow whose completion calls tryFinishSplashFlow on the UI thread. startMainActivity then
 * routes by intent action and lastGame, and disposables are released when the base scope's job
 * completes.
 */
package com.lorrafen.sudoku.gui.splash

import android.content.Intent
import android.os.Bundle
import analytics.Analytics
import analytics.Logger
import model.Game
import com.lorrafen.ads.consent.AdsSplashConsentActivity
import com.lorrafen.migration.DatabaseMigration
import com.lorrafen.sudoku.game.db.RepositoryProvider
import repository.GameRepository
import season.SeasonContext
import java.util.concurrent.TimeUnit
import prefs.SplashSettings
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import utils.ActivityOptionsUtils
import utils.ExtraCleaner
import utils.ThemeUtils
import utils.WindowUtils
import io.reactivex.disposables.Disposable
import timber.log.Timber
import kotlinx.coroutines.job
import flow.SplashFlow
import notification.LocalNotificationManager
import abtest.ActivityUtils
import navigation.ActivityLauncher
import gamestats.Navigator
import unity.UnityMigrationChecker
import unity.UnityDatabaseChecker
import logging.SplashLogger

class SplashActivity : AdsSplashConsentActivity() {

    private val repositoryProvider: RepositoryProvider = RepositoryProvider.getInstance()
    private val gameRepository: GameRepository = repositoryProvider.sudokuGameRepository

    private lateinit var gameData: SeasonContext
    private lateinit var settings: SplashSettings
    /**
     * Completed by the Unity migration outcomes, by the missing-Unity-database branch, or by any
     * outcome of the last-game lookup.
     */
    private val clientFlow = SplashFlow("clientFlow")
    private var logger: SplashLogger? = null

    /**
     * Written on the main thread in checkLastGame just before clientFlow completes, and read by
     * startMainActivity; it stays null on the Unity migration path.
     */
    private var lastGame: Game? = null

    /**
     * Kept apart from onDestroyDisposable so the A/B test subscription can dispose itself after
     * its first item.
     */
    private var abTestDisposable: Disposable? = null

    private val onDestroyDisposable = CompositeDisposable()

    /** The splash goes on only once [flow] completes; its completion checks again. */
    private fun registerFlow(flow: SplashFlow) {
        // runOnUiThread is needed because complete() can run off the main thread, for example
        // after an Rx timeout, which fires on the computation scheduler.
        flow.onFinished = { runOnUiThread { tryFinishSplashFlow() } }
        pendingFlows.add(flow)
    }

    // onCreate is final in the consent base; this runs right after it, before the first onResume.
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // The base cancels this scope in its final onDestroy, so completion of the job is the only
        // teardown hook here.
        scope.coroutineContext.job.invokeOnCompletion { releaseOnDestroy() }
        settings = SplashSettings(this)
        gameData = SeasonContext(this)
        logger = SplashLogger(tracking.EventTracker.getInstance())

        registerFlow(clientFlow)

        // Both repository calls block the main thread through blockingAwait, so onPostCreate waits
        // until cleanup and season interruption finish. With a count of 0 the "sudoku" database is
        // deleted instead.
        val completedGamesCount = Navigator.getCompletedGamesCount(this)
        if (completedGamesCount > 0) {
            if (repositoryProvider.isDatabaseOpen) {
                gameRepository.cleanUpGames()
                    .blockingAwait()

                gameRepository.interruptSeasonGameOverGames()
                    .doOnSuccess {
                        Timber.d("interrupted $it season game over games")
                    }
                    .ignoreElement()
                    .blockingAwait()
            } else {
                Timber.w("Db has been closed manually")
            }
        } else {
            deleteDatabase("sudoku")
        }

        // The flag is set only in doOnComplete. onErrorComplete swallows failures, so a failed
        // update leaves it false and the update runs again on the next launch.
        val last_applied_db_version = settings.isDbUpdateApplied()
        if (!last_applied_db_version) {
            if (repositoryProvider.isDatabaseOpen) {
                gameRepository.updateDatabase()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        settings.setDbUpdateApplied(true)
                    }
                    .onErrorComplete()
                    .subscribe()
            } else {
                Timber.w("Db has been closed manually")
            }
        }

        // Everything after this point starts only once consent completes. On error, only the log
        // call runs and A/B tests are never awaited.
        val disposable = consent.ConsentManager.getInstance()
            .awaitConsent()
            .doOnComplete {
                Timber.d("splash: has consent")
                waitAbTests()
            }
            .doOnError {
                logger?.log(5)
            }
            .subscribe()

        onDestroyDisposable.add(disposable)
    }

    // onDestroy is final in the base; it cancels scope, which calls this.
    private fun releaseOnDestroy() {
        // The composite is disposed after the A/B subscription; anything added to a disposed
        // CompositeDisposable afterwards is disposed at once.
        abTestDisposable?.dispose()
        abTestDisposable = null
        onDestroyDisposable.dispose()
    }

    /**
     * Checks run in a fixed order: theme change, daily-challenge notification, local notification,
     * an earlier notification open, calendar action, then the last game. Example: no action, 3
     * completed games, and an unfinished seasonal lastGame lead to openSeason with game.season().
     */
    override fun startMainActivity() {
        val options = ActivityOptionsUtils.createOptions(this)
        // Despite its name, the value is a Boolean; true skips all intent handling and opens main.
        val themeId = ThemeUtils.isThemeChanged(this)
        if (themeId) {
            navigator.openMain(this, options)
        } else {
            Timber.d("splash: action = ${intent?.action}")
            if ("com.lorrafen.sudoku.action.DC_NOTIFICATION" == intent?.action) {
                Analytics.app_opened_byLocal.send()
                LocalNotificationManager(this).onOpened()
                navigator.openDailyChallenges(this, options)
            } else if ("com.lorrafen.sudoku.action.LO_NOTIFICATION" == intent?.action) {
                Analytics.app_opened_byLocal.send()
                LocalNotificationManager(this).onOpened()
                navigator.openMain(this, options)
            } else if (LocalNotificationManager(this).wasOpened()) {
                navigator.openMain(this, options)
            } else if ("com.lorrafen.sudoku.action.DC_CALENDAR" == intent?.action) {
                navigator.openDailyChallenges(this, options)
            } else {
                val completedGamesCount = Navigator.getCompletedGamesCount(this)
                if (completedGamesCount > 0) {
                    val game = lastGame
                    if (game != null) {
                        // A finished last game is handed to completeGame and main opens; an
                        // unfinished one resumes, in its season when it is seasonal.
                        if (game.isFinished()) {
                            gameRepository.completeGame(game)
                            navigator.openMain(this, options)
                        } else if (game.isSeasonal()) {
                            navigator.openSeason(this, options, game.season())
                        } else {
                            navigator.openGame(this, options)
                        }
                    } else {
                        navigator.openMain(this, options)
                    }
                } else {
                    navigator.openMain(this, options)
                }
            }
        }
    }

    // Runs the date fix off the main thread; the created completable never completes by itself
    private fun asyncInit() {
        // The date fix reads settings on the io thread; its own repository work switches back to
        // the main thread through observeOn.
        Completable.fromAction { runArabicDateFixIfRequired() }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }


    private fun checkLastGame() {
        // getLastGame behaves as a Maybe. Success, empty and error all complete clientFlow, so a
        // failed lookup cannot hold the splash open.
        gameRepository.getLastGame()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess {
                lastGame = it
                clientFlow.complete()
            }
            // No last game (a fresh install): the flow completes with lastGame null.
            .doOnComplete {
                clientFlow.complete()
            }
            .doOnError {
                clientFlow.complete()
            }
            .onErrorComplete()
            .subscribe()
    }

    override fun onResume() {
        super.onResume()
        val intent = intent
        // Runs on every resume. onDeepLink clears the intent's data, so the same link is not
        // handled twice.
        onDeepLink(intent)
    }

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // setIntent is not called, so the intent property read by startMainActivity keeps its
        // original action.
        onDeepLink(newIntent)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Bars are hidden again each time focus returns, because the system can show them while
        // the window is unfocused.
        if (hasFocus) {
            window?.let {
                WindowUtils.hideSystemBars(it)
            }
        }
    }

    private val navigator: ActivityLauncher
        get() {
            val application = application
            // The launcher is fetched from the application on each access rather than cached.
            return ExtraCleaner.getNavigator(application)
        }

    private fun onDeepLink(intent: Intent) {
        if (Intent.ACTION_VIEW == intent.action) {
            val uri = intent.dataString
            if (uri != null) {
                navigator.handleDeepLink(uri)
                // Clearing the data marks the link as consumed for later onResume calls.
                intent.data = null
            }
        }
    }

    private fun runArabicDateFixIfRequired() {
        // If the fix is already applied, it goes straight to the lookup. If migrated data exists,
        // the fix is marked done without running. Otherwise both repositories are fixed.
        if (!settings.isArabicDateFixed()) {
            if (gameData.hasMigratedData()) {
                settings.setArabicDateFixed(true)
                checkLastGame()
            } else {
                // merge subscribes to both fixes together and completes only when both complete;
                // the first error fails it.
                Completable.merge(listOf(
                    gameRepository.fixArabicDates(),
                    repositoryProvider.seasonMedalRepository.fixArabicDates()
                )).observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete {
                        settings.setArabicDateFixed(true)
                        checkLastGame()
                    }
                    .doOnError {
                        Logger.log("ArabicDcDateFix error callback issue.")
                        // This error path finishes the activity without completing clientFlow.
                        finish()
                    }
                    .subscribe()
            }
        } else {
            checkLastGame()
        }
    }

    private fun waitAbTests() {
        // The flag is cleared after the delay, so the 3-second wait happens once; that run then
        // allows A/B tests 1 second, for at most about 4 seconds. Otherwise the timeout is 2
        // seconds.
        if (settings.isSyntheticDelayEnabled()) {
            Timber.d("AbTest splash: wait synthetic delay")
            onDestroyDisposable.add(Single.timer(3, TimeUnit.SECONDS)
                .doOnSuccess {
                    Timber.d("AbTest splash: continue after synthetic delay")
                    settings.setSyntheticDelayEnabled(false)
                    waitAbTests(1L)
                }
                .doOnError {
                    Timber.e(it, "AbTest splash: wait error")
                    logger?.log(4)
                }
                .subscribe())
        } else {
            waitAbTests(2L)
        }
    }

    private fun waitAbTests(timeoutSeconds: Long) {
        // timeout turns a missing result into a TimeoutException, and onErrorReturn maps it to an
        // empty map, so doOnNext still runs and the splash continues.
        abTestDisposable = ActivityUtils.getInstance()
            .loadAbTests()
            .timeout(timeoutSeconds, TimeUnit.SECONDS)
            .onErrorReturn {
                // On timeout or error continue with no test groups
                Timber.w("AbTest splash: timeout")
                HashMap()
            }
            .doOnNext {
                // Disposing after the first item stops later emissions from running the migration
                // branches again.
                abTestDisposable?.dispose()
                abTestDisposable = null
                val application = application
                ExtraCleaner.getInstance(application)
                    .clear()

                // Three outcomes: migration required with a Unity database waits for the open and
                // init signals and then migrates; required without one completes clientFlow at
                // once; not required runs asyncInit.
                if (UnityMigrationChecker.isRequired()) {
                    if (UnityDatabaseChecker.exists()) {
                        logger?.log(0)
                        Completable.merge(listOf(
                            repositoryProvider.dbOpenedSignal,
                            repositoryProvider.initSignal
                        ))
                            .observeOn(Schedulers.computation())
                            .subscribeOn(Schedulers.computation())
                            .doOnComplete {
                                // The database is closed before runMigrationForUnity starts, and
                                // only after both signals completed.
                                repositoryProvider.closeDatabase()
                                runMigrationForUnity()
                            }
                            .doOnError {
                                handleErrorMigration(it)
                            }
                            .subscribe()
                    } else {
                        logger?.log(1)
                        clientFlow.complete()
                    }
                } else {
                    logger?.log(2)
                    asyncInit()
                }
            }
            .doOnError {
                logger?.log(3)
                Timber.e(it, "AbTest splash: acquire error")
            }
            .subscribe()
    }

    /**
     * On success the migration is marked done before clientFlow completes; since checkLastGame
     * never runs here, routing sees lastGame null and opens main.
     */
    private fun runMigrationForUnity() {
        val disposable = DatabaseMigration.getInstance(application)
            .observeMigration()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnComplete {
                gameData.setUnityMigrationDone(true)
                clientFlow.complete()
            }
            .doOnError {
                handleErrorMigration(it)
            }
            .subscribe()
        onDestroyDisposable.add(disposable)
    }

    private fun handleErrorMigration(throwable: Throwable?) {
        // A null throwable is tolerated. clientFlow completes in every case, so a failed migration
        // does not block the splash.
        if (throwable != null) {
            Logger.logError(throwable)
        }
        Timber.i("Migration error: " + throwable?.message)
        clientFlow.complete()
    }
}
