package com.lorrafen.sudoku.gui.settings

import ads.AdsManager
import analytics.Analytics
import android.os.Looper
import com.lorrafen.ads.AdsComponent
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.Flow
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.app.Application
import androidx.preference.Preference
import settings.GameSettings
import androidx.preference.SwitchPreferenceCompat
import app.session.Session
import app.session.SessionTracker
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsActivityTest {

    private object OneSession : Session, SessionTracker {
        override val id = 1
        override val stateFlow = MutableStateFlow(1)
        override val state = 1
        override val isActive = true
        override val sessionFlow = emptyFlow<Boolean>()
        override val lifecycleFlow = emptyFlow<Int>()
        override val isInForeground = true
        override val session: Session get() = this
    }

    init {
        Analytics.getOrCreate(Analytics.AnalyticsDi(OneSession))
        // the ads facade that AdsBootstrap hands the game: shows nothing (its networks are other parts' tests)
        val noAds = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AdsComponent::class.java)) { _, method, _ ->
            when (method.returnType) {
                Flow::class.java -> emptyFlow<Any>()
                java.lang.Boolean.TYPE -> false
                else -> null
            }
        } as AdsComponent
        AdsManager.init(RuntimeEnvironment.getApplication(), noAds)
    }

    private fun openSettings(): SettingsFragment {
        val activity = Robolectric.buildActivity(SettingsActivityPhone::class.java).setup().get()
        return activity.supportFragmentManager.findFragmentById(android.R.id.content) as SettingsFragment
    }

    /** The mistakes limit, on by default, keeps mistake highlighting on and locked; a tap frees it and is stored. */
    @Test
    fun mistakesLimitLocksMistakeHighlighting() {
        val settings = openSettings()
        val limit = settings.findPreference<SwitchPreferenceCompat>("mistakes_limit")!!
        val highlight = settings.findPreference<SwitchPreferenceCompat>("highlight_mistakes")!!
        assertTrue(limit.isChecked)
        assertFalse(highlight.isEnabled)
        assertTrue(highlight.isChecked)

        limit.performClick()
        assertFalse(limit.isChecked)
        assertTrue(highlight.isEnabled)
        assertFalse(highlight.isChecked)
        // the game reads what the screen stored
        assertFalse(GameSettings(settings.requireContext()).isMistakesLimitEnabled())
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())
    }

    @Test
    fun turningTheLimitOnTellsOnceThatItAppliesToNewGames() {
        val settings = openSettings()
        val limit = settings.findPreference<SwitchPreferenceCompat>("mistakes_limit")!!
        limit.performClick()
        limit.performClick()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()
        limit.performClick()
        limit.performClick()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun purchaseRowsShowOnlyWhileAdsAreOn() {
        val settings = openSettings()
        val removeAds = settings.findPreference<Preference>("remove_banner_ads")!!
        assertTrue(removeAds.isVisible)
        assertTrue(settings.findPreference<Preference>("restore_purchases")!!.isVisible)
        assertFalse(settings.findPreference<Preference>("auto_complete")!!.isVisible)
        assertFalse(settings.findPreference<Preference>("choose_difficulty")!!.isVisible)

        AdsManager.getInstance().setAdFree(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(removeAds.isVisible)
        assertFalse(settings.findPreference<Preference>("restore_purchases")!!.isVisible)
        AdsManager.getInstance().setAdFree(false)
    }
}
