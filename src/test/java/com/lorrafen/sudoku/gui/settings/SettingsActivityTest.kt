package com.lorrafen.sudoku.gui.settings

import ads.AdsManager
import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.activity.CoreThemeActivity
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import core.DefaultActivityLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import settings.GameSettings

/** The settings screen, opened from the main screen's menu on the program's start (MainGame). */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private fun openSettings(): SettingsFragment {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openMain(from, null)
        val main = Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<View>(R.id.settings).performClick()
        (main as CoreThemeActivity).toolbarPopup!!.contentView.findViewById<View>(R.id.item_popup_menu_settings).performClick()
        val activity = Robolectric.buildActivity(SettingsActivityPhone::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ShadowDialog.reset()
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
