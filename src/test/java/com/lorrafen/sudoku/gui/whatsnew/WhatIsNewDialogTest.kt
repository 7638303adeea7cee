package com.lorrafen.sudoku.gui.whatsnew

import android.app.Activity
import android.os.Looper
import android.view.View
import com.google.gson.JsonParser
import com.lorrafen.sudoku.R
import com.lorrafen.sudoku.gui.dc.DcActivityPhone
import com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone
import configs.AppConfigs
import core.DefaultActivityLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.GameIntents

/** "What's new" on the main screen (program start: MainGame): the running event is introduced once. */
@RunWith(RobolectricTestRunner::class)
class WhatIsNewDialogTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun openMain(): DcActivityPhone {
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        DefaultActivityLauncher.openMain(from, null)
        return Robolectric.buildActivity(DcActivityPhone::class.java, shadowOf(from).nextStartedActivity).setup().get().also { idle() }
    }

    @Test
    fun theRunningEventIsIntroducedAndItsViewPlaysItsLevel() {
        val now = System.currentTimeMillis()
        AppConfigs.getInstance().seasonConfigProvider().update(JsonParser.parseString("""{"seasonal_events": [{"id": 52,
            "name": "Trail", "type": "map", "start": ${now - 1000}, "end": ${now + 86_400_000},
            "levels": [{"level_id": 2, "difficulty": "EASY"}]}]}""").asJsonObject)
        val main = openMain()
        val dialog = main.supportFragmentManager.findFragmentByTag("what_is_new_dialog") as WhatIsNewDialog
        dialog.requireView().findViewById<View>(R.id.view).performClick()
        idle()

        val level = shadowOf(main).nextStartedActivity
        assertEquals(GamePlayActivityPhone::class.java.name, level.component!!.className)
        assertEquals(52, GameIntents.getSeasonId(level))
        assertNull(openMain().supportFragmentManager.findFragmentByTag("what_is_new_dialog"))
    }
}
