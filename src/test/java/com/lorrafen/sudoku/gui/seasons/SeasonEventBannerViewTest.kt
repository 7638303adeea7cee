package com.lorrafen.sudoku.gui.seasons

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.google.gson.JsonParser
import com.lorrafen.sudoku.R
import configs.AppConfigs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.GameIntents

/** The main screen's season banner, from the events of the remote config (MainGame starts). */
@RunWith(RobolectricTestRunner::class)
class SeasonEventBannerViewTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val banner = SeasonEventBannerView(activity)
    private val now = System.currentTimeMillis()
    private val day = 86_400_000L

    private fun events(json: String) = AppConfigs.getInstance().seasonConfigProvider()
        .update(JsonParser.parseString("""{"seasonal_events": [$json]}""").asJsonObject)

    @Test
    fun aRunningEventIsOfferedAndOpensItsMap() {
        events("""{"id": 21, "name": "Winter trail", "type": "map", "start": ${now - day}, "end": ${now + day}, "levels_count": 30}""")
        assertFalse(banner.setupSeasonEventBanner(activity.supportFragmentManager))
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals("Winter trail", banner.findViewById<TextView>(R.id.seasonEventTextLabel).text.toString())
        assertEquals(View.VISIBLE, banner.findViewById<CardView>(R.id.buttonPlay).visibility)
        assertEquals(View.INVISIBLE, banner.findViewById<View>(R.id.comingSoonRibbon).visibility)

        banner.findViewById<CardView>(R.id.card).performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals("com.lorrafen.sudoku.gui.seasons.SeasonMapActivityPhone", opened.component!!.className)
        assertEquals(21, GameIntents.getSeasonId(opened))
    }

    @Test
    fun theNextEventIsAnnouncedAndNoEventHidesTheBanner() {
        events("""{"id": 22, "type": "postcard", "start": ${now + day}, "end": ${now + 5 * day}}""")
        banner.setupSeasonEventBanner(activity.supportFragmentManager)
        assertEquals(View.VISIBLE, banner.visibility)
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.comingSoonRibbon).visibility)
        assertEquals(View.VISIBLE, banner.findViewById<View>(R.id.startsInLabel).visibility)
        assertEquals(activity.getString(R.string.season_title_postcard),
            banner.findViewById<TextView>(R.id.seasonEventTextLabel).text.toString())
        banner.findViewById<CardView>(R.id.card).performClick()
        activity.supportFragmentManager.executePendingTransactions()
        val popup = activity.supportFragmentManager.findFragmentByTag("coming_soon_popup") as ComingSoonPopup
        assertEquals(activity.getString(R.string.season_title_postcard),
            popup.requireDialog().findViewById<TextView>(R.id.eventName).text.toString())
        banner.detach()

        events("""{"id": 23, "type": "map", "start": ${now - 5 * day}, "end": ${now - day}}""")
        assertFalse(banner.setupSeasonEventBanner(activity.supportFragmentManager))
        assertEquals(View.GONE, banner.visibility)
    }
}
