/*
 * Hosts the consent flow in a single activity. onCreate wires the consent component, a fragment
 * factory, the theme and a view model, starts the flow, and then reacts to the view model's
 * overlay and finish events. The view model is built from consent and the mode passed to start, so
 * consent must be set before viewModel is first read. The event bus gets the navigator as its host
 * only between onResumeFragments and onPause. A saved process id tells a restore in the same
 * process apart from a fresh start or a recreated process.
 */
package com.lorrafen.consent2.ui.consent

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.util.TypedValue
import android.view.animation.AnimationUtils
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import k9.ConsentComponent
import app.navigation.NavigationHost
import app.ui.binding.ImageCardBinding
import app.viewbinding.getActivityManager
import app.viewbinding.hasThemeAttribute
import app.viewbinding.restartApp
import analytics.Analytics
import consent.ui.ConsentFragmentFactory
import consent.ui.SubscribeToReadyToFinishLambda
import screen.ConsentScreenType
import com.lorrafen.sudoku.android.R
import flow.AppDispatchers
import identification.Identification
import java.util.logging.Level
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import consentlog.ConsentLog
import statusbar.applyStatusBarStyle
import ui.animation.AnimationHelper
import ui.animation.StartAnimationListener

/**
 * Consent UI Activity.
 */
open class ConsentActivity : AppCompatActivity() {

    private lateinit var consent: ConsentComponent
    private lateinit var animationsHelper: AnimationHelper

    private val binding: ImageCardBinding by lazy(LazyThreadSafetyMode.NONE) {
        ImageCardBinding.inflate(layoutInflater)
    }

    /**
     * Created on first access, from the mode extra written by start, with DEFAULT when that extra
     * is missing or of another type. It is first read inside onCreate, after consent is assigned.
     */
    private val viewModel: ConsentViewModel by viewModels {
        ConsentViewModelFactory(consent, intent.getSerializableExtra("mode") as? ConsentScreenType ?: ConsentScreenType.DEFAULT)
    }

    /**
     * Lazy because it needs animationsHelper, which is only assigned in onCreate.
     */
    private val navigator: NavigationHost by lazy { NavigationHost(this, animationsHelper) }

    @SuppressLint("SourceLockedOrientationActivity")
    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {

        // ConsentComponent.getOrCreate asks ConsentManager.get(), which throws
        // IllegalArgumentException when there is no manager, and the app is restarted instead.
        consent = try {
            ConsentComponent.getOrCreate(applicationContext)
        } catch (e: IllegalArgumentException) {
            restartApp()
        }

        // The fragment factory and theme are set before super.onCreate, because the fragments
        // restored and the views inflated during that call depend on them.
        animationsHelper = AnimationHelper(this)

        // Fragment factory that hands the consent dependencies to the fragments
        supportFragmentManager.fragmentFactory = ConsentFragmentFactory(
            context = applicationContext,
            activityManager = getActivityManager(),
            consent = consent,
            analytics = Analytics.get(),
            preferences = Identification.getOrCreate(applicationContext),
            melraNoCache = viewModel.analytics
        )

        val typedValue = TypedValue()
        // A resource id of zero or less means the attribute is absent, and the bundled consent
        // theme is used instead.
        theme.resolveAttribute(R.attr.eb_consent_theme, typedValue, true)
        val themeResId = typedValue.resourceId
        setTheme(if (themeResId <= 0) R.style.eb_consent_theme else themeResId)

        // Swallows back presses, so the back button cannot leave the flow.
        onBackPressedDispatcher.addCallback { /* No-op */ }

        // Null on a fresh launch, -1 if the saved state lacks the key, and otherwise the pid
        // stored by onSaveInstanceState.
        val processPid: Int? = savedInstanceState?.getInt(EXTRA_PID, -1)
        val myPid = Process.myPid()

        super.onCreate(savedInstanceState)

        val isRestored = supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null

        // A fragment found in the container means the fragment manager restored a screen. The
        // navigator is cleared only when none was restored.
        if (!isRestored) {
            consent.navigator.clear()
        }
        with(viewModel) {
            // False only when the activity is restored within the same process
            val isFirstStart: Boolean = processPid == null || processPid != myPid || !isRestored

            // Registered inside onCreate because result launchers must be registered before the
            // activity starts.
            activityResultLauncher = registerForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult()
            ) { result -> onIntentSenderResult(result) }
            if (ConsentLog.isEnabled) {
                ConsentLog.logger.log(
                    Level.CONFIG,
                    "[ConsentViewModel] start flow with mode=${consentRequestState}. isFirstStart: $isFirstStart"
                )
            }

            viewModelScope.launch { SubscribeToReadyToFinishLambda().handle(this@with) }

            // Start consent flow
            viewModelScope.launch { startupConsent(isFirstStart) }
        }

        setContentView(binding.root)

        // Only overlay and finish events act here, and ShowConsent and Loading are ignored.
        viewModel.uiState.observe(this) { event ->
            when (event) {
                ConsentEvent.ShowOverlay -> toggleOverlay(true)
                ConsentEvent.HideOverlay -> toggleOverlay(false)
                ConsentEvent.Finish -> onConsentFlowFinished()
                else -> Unit
            }
        }
    }

    final override fun onPause() {
        consent.eventBus.host = null
        super.onPause()
    }

    final override fun onResumeFragments() {
        super.onResumeFragments()

        // The host is attached before consumePending, so pending items go to this activity's
        // navigator.
        with(consent.eventBus) {
            host = navigator
            consumePending()
        }
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putInt(EXTRA_PID, Process.myPid())
    }

    companion object Launcher {
        private const val EXTRA_PID = "processPid"


        /**
         * Launch consent flow activity
         * @param activity caller activity to start consent flow
         */
        fun start(activity: Activity, mode: ConsentScreenType) {
            val intent = Intent(activity, ConsentActivity::class.java).apply {
                // The key must match the one the view model factory reads.
                putExtra("mode", mode)
            }
            activity.startActivity(intent)
        }
    }

    open fun onConsentFlowFinished() {
        if (ConsentLog.isEnabled) {
            ConsentLog.logger.log(Level.FINE, "[ConsentActivity] Consent flow finished")
        }
        // finish runs only after awaitHide returns. Subclasses may override this method.
        lifecycleScope.launch {
            awaitHide()
            finish()
        }
    }

    protected suspend fun awaitHide() {
        animationsHelper.fadeOut(binding.rightImage, null)
        // Suspends the caller for 300 ms after the fade-out is started.
        withContext(AppDispatchers.ioContext) { delay(300L) }
    }

    private fun toggleOverlay(show: Boolean) {
        if (show) {
            // The status bar follows the dark theme attribute while the overlay shows, and
            // showBackground resets it with null.
            applyStatusBarStyle(hasThemeAttribute(R.attr.eb_consent_darkTheme))

            animationsHelper.fadeIn(binding.rightImage)
        } else {
            // A visible overlay fades out before the background appears. A hidden one has its
            // animation cleared, and the background is shown at once.
            if (binding.rightImage.isVisible) {
                animationsHelper.fadeOut(binding.rightImage, doOnEnd = { showBackground() })
            } else {
                binding.rightImage.clearAnimation()
                showBackground()
            }
        }
    }

    private fun showBackground() {
        // Skipped in fullscreen configurations. Otherwise the left image gets the theme
        // background, or the bundled colour when the attribute resolves to zero or less.
        if (!resources.getBoolean(R.bool.eb_consent_fullscreen)) {
            val typedValue = TypedValue()
            theme.resolveAttribute(R.attr.eb_consent_background, typedValue, true)
            val backgroundResId = typedValue.resourceId
            val background =
                if (backgroundResId <= 0) R.color.eb_consent_background else backgroundResId
            binding.leftImage.setImageResource(background)
            animationsHelper.fadeIn(binding.leftImage)
        }

        val divider = binding.container.root
        // Runs only while the container is hidden, and the container becomes visible when the
        // animation starts. reduceMotion picks which of the two animations is used.
        if (!divider.isVisible) {
            val animation = AnimationUtils.loadAnimation(
                animationsHelper.context,
                if (animationsHelper.reduceMotion) R.anim.eb_consent_slide_in_bottom else R.anim.eb_consent_fade_in
            )
            animation.setAnimationListener(StartAnimationListener(onStart = {
                divider.isVisible = true
            }))
            divider.startAnimation(animation)
        }

        applyStatusBarStyle(null)
    }

}
