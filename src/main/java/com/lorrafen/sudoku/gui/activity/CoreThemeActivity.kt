/*
 * Base activity that sets up the color theme, locale, window insets and Rx subscription scopes for
 * its subclasses, and reacts to theme changes reported by SeasonContext. onCreate creates the
 * three CompositeDisposable scopes and the SeasonContext before anything else, so subclasses may
 * add subscriptions only after super.onCreate; onPause, onStop and onDestroy then clear or dispose
 * them. Theme changes arrive through onColorThemeChanged and go to handleThemeChanged, which
 * either recreates the activity or restyles it in place, and which defers recreation while the
 * activity is paused. onResume may leave for the start screen once the session timer passes the
 * configured delay, and focus changes are forwarded to the ads manager once consent resolves.
 */
package com.lorrafen.sudoku.gui.activity

import configs.AppConfigs
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.toolbar.GameToolbarPopup
import com.lorrafen.sudoku.gui.youwin.YouWinActivity
import season.SeasonContext
import events.AppLogger
import events.AppLoggerImpl
import prefs.PreferencesImpl
import theme.ColorTheme
import utils.ExtraCleaner
import utils.ThemeUtils
import utils.WindowUtils
import io.reactivex.disposables.CompositeDisposable
import session.SessionTimer
import navigation.ActivityLauncher
import ads.AdsManager
import ads.AppScreen
import config.DcScreen
import consent.ConsentManager
import timber.log.Timber
import java.util.concurrent.TimeUnit
import prefs.AchievementsPreferences
import utils.LocaleUtils
import support.ZendeskHelper

/**
 * Base activity that applies the color theme and recreates itself when the theme is changed.
 */
abstract class CoreThemeActivity : AppCompatActivity(), SeasonContext.Listener {

    /**
     * Config singleton; read only by startScreenDelayMs.
     */
    private val appConfig = AppConfigs.getInstance()
    /**
     * Starts true, so a theme change delivered before the first onResume is handled as if paused;
     * onResume sets it false and onPause sets it back to true.
     */
    private var isPaused = true

    /**
     * Holds subscriptions for the whole activity lifetime; disposed in onDestroy.
     */
    lateinit var createDisposable: CompositeDisposable

    /**
     * Cleared rather than disposed in onStop, so the same container can be reused after the next
     * start.
     */
    lateinit var startDisposable: CompositeDisposable

    /**
     * Cleared in onPause, so subscriptions added in onResume are removed each time and must be
     * re-added on the next resume.
     */
    lateinit var resumeDisposable: CompositeDisposable

    /**
     * Created in onCreate and registered with setActivity(this), then released with
     * setActivity(null) in onDestroy; its colorTheme is compared against the local colorTheme to
     * detect changes.
     */
    lateinit var gameData: SeasonContext

    lateinit var toolbarPopup: GameToolbarPopup

    /**
     * Theme applied to this instance; it differs from gameData.colorTheme only while a change is
     * still pending.
     */
    lateinit var colorTheme: ColorTheme

    lateinit var achievementsPreferences: AchievementsPreferences

    lateinit var appLogger: AppLogger

    /**
     * Screen passed to AdsManager when the window gains focus; null unless a subclass overrides
     * it.
     */
    open val appScreen: AppScreen?
        get() = null

    /**
     * Hook for subclasses that restyle in place; called after setTheme and the window colors are
     * applied.
     */
    open fun updateViewsTheme() {
    }

    /**
     * Determines if activity should be recreated completely when the theme changes
     */
    open fun shouldRestartOnThemeChange() = true

    /**
     * Determines if activity is in landscape mode
     */
    val isLandscape get() = ThemeUtils.isLandscape(applicationContext)

    /**
     * Determines if app is running on a tablet
     */
    val isTabletApp get() = ThemeUtils.isTablet(applicationContext)

    /**
     * Runs before onCreate, so the locale update happens before any resources are inflated.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        LocaleUtils.updateLocale(this)
    }

    @CallSuper
    open fun setThemedBackground() {
        WindowUtils.setBackground(this, android.R.attr.windowBackground);
    }


    /**
     * Applies the window background and bar colors of the current theme
     */
    private fun onWindowThemeChanged() {
        setThemedBackground();
        // Status bar icons are set to light exactly when the window is not dark.
        WindowUtils.setLightStatusBar(this, !WindowUtils.isDark(this), ThemeUtils.resolveColor(this, R.attr.colorPrimary))
        window.navigationBarColor = ThemeUtils.resolveColor(this, R.attr.colorPrimaryDark)
    }

    @CallSuper
    open fun handleThemeChanged(skipRecreate: Boolean) {
        // Example: the theme changes while paused and restart is enabled, so skipRecreate is true
        // and the method returns at once, leaving colorTheme stale; the later onResume call with
        // false still sees the difference and recreates. With restart disabled, the theme is
        // applied in place even while paused.
        if (colorTheme != gameData.colorTheme) { //theme changed
            if (skipRecreate && shouldRestartOnThemeChange()) return
            // Updated before recreate, so repeated calls on this instance do not handle the same
            // change again.
            colorTheme = gameData.colorTheme
            if (shouldRestartOnThemeChange()) {
                if (!skipRecreate)
                    recreate()
            } else {
                setTheme(colorTheme.themeRes(this));
                onWindowThemeChanged();
                updateViewsTheme();
            }
        }
    }

    /**
     * Method tries to show the start screen once the session timer passed the configured delay.
     * Returns false when start screen not started
     */
    private fun tryShowStartScreen(): Boolean {
        // Example: delaySeconds of 30 gives 30000 ms. Once the timer reports at least that, a play
        // screen's game controller is stopped, the start screen is launched and this activity
        // finishes.
        if (SessionTimer(this).elapsed() >= startScreenDelayMs) {
            if (this is CorePlayActivity)
                this.gameController?.stop()
            navigator.start(this, null)
            if (!ThemeUtils.isFirstRun(this)) gameData.setStartScreenSeen(false)
            finish()
            return true
        }
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.d("requestCode = $requestCode, resultCode = $resultCode")
        // Zendesk gets the first chance at the result; only request codes it does not handle reach
        // the default handling.
        if (!zendeskRequestProcessed(requestCode))
            super.onActivityResult(requestCode, resultCode, data)
    }

    open fun zendeskRequestProcessed(requestCode: Int) = ZendeskHelper.getInstance().processRequest(this, requestCode)

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        this.appLogger = AppLoggerImpl(this.applicationContext)
        this.achievementsPreferences = PreferencesImpl(this.applicationContext)

        createDisposable = CompositeDisposable()
        startDisposable = CompositeDisposable()
        resumeDisposable = CompositeDisposable()
        gameData = SeasonContext(this)
        colorTheme = gameData.colorTheme
        // setTheme must come before super.onCreate so the activity's views are inflated with the
        // selected theme.
        setTheme(colorTheme.themeRes(this))
        super.onCreate(savedInstanceState)
        // Locks phones to portrait; tablets keep their default orientation.
        updateOrientation()
        gameData.setActivity(this)
        window?.let { WindowUtils.applyFlags(it) }

        // Pads the root view with the status and caption bar height at the top and the navigation
        // bar height at the bottom, keeping the horizontal padding. YouWinActivity gets no top
        // padding, and the bottom padding is zero when DcScreen reports the navigation bar hidden.
        // The insets are returned unconsumed, so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(WindowUtils.rootView(this)) { view: View, windowInsetsCompat: WindowInsetsCompat ->
            val systemWindowInsets: Insets =
                windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.captionBar() or WindowInsetsCompat.Type.navigationBars());
            var top = systemWindowInsets.top
            if (this is YouWinActivity) top = 0
            val bottom = if (DcScreen.isNavBarVisible()) systemWindowInsets.bottom else 0
            view.setPadding(view.paddingLeft, top, view.paddingRight, bottom)
            return@setOnApplyWindowInsetsListener windowInsetsCompat;
        }
    }


    @CallSuper
    override fun onColorThemeChanged() {
        // While paused, an activity that restarts on theme change defers the change to onResume.
        handleThemeChanged(isPaused)
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()
        createDisposable.dispose()
        startDisposable.dispose()
        resumeDisposable.dispose()
        gameData.setActivity(null)
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        resumeDisposable.clear()
        isPaused = true
    }

    @CallSuper
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        // Assumes grantResults has an entry for every permission index.
        for (i in permissions.indices) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                Timber.d("permission granted: " + permissions[i])
            else
                Timber.d("permission denied: " + permissions[i])
        }
        if (!zendeskRequestProcessed(requestCode))
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @CallSuper

    override fun onResume() {
        // Runs before the theme check. Its result is ignored, so the remaining steps still run
        // even after finish() has been called.
        tryShowStartScreen()
        isPaused = false
        // Applies any theme change that arrived while paused, recreating the activity if needed.
        handleThemeChanged(false)
        super.onResume()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        startDisposable.clear()
    }

    @CallSuper
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus)
            window?.let { WindowUtils.applyFlags(it) }

        // Blocks the main thread for up to one second: consent completing yields true, while a
        // timeout or error yields false.
        val hasConsent: Boolean = ConsentManager.getInstance().awaitConsent().timeout(1L, TimeUnit.SECONDS).toSingleDefault(true).onErrorReturnItem(false).blockingGet()

        if (hasConsent && hasFocus)
            AdsManager.getInstance().onWindowFocused(appScreen)
    }


    /**
     * Setup action bar from toolbar view with optional parameters
     */
    @JvmOverloads
    fun setupActionBar(toolbar: Toolbar, homeAsUp: Boolean = true) {
        // Delegates to the three-argument overload with the title shown.
        setupActionBar(toolbar, homeAsUp, true)
    }

    open fun setupActionBar(toolbar: Toolbar, homeAsUp: Boolean, showTitle: Boolean) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(homeAsUp)
            setDisplayShowTitleEnabled(showTitle)
        }
    }

    val navigator: ActivityLauncher get() = ExtraCleaner.getNavigator(application)

    /**
     * Converts the configured seconds to milliseconds.
     */
    private val startScreenDelayMs: Long
        get() = this.appConfig.startScreenConfig().delaySeconds() * 1000L

    private fun updateOrientation() {
        if (!isTabletApp) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    companion object {
        /**
         * Runs once when the class loads, before any instance exists, so vector drawables can be
         * loaded from resources in every subclass.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }
}
