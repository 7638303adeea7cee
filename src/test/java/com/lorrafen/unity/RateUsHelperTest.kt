package com.lorrafen.unity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.unity3d.player.UnityPlayer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Unity game sends the player to the store page, or asks Play for its review card. */
@RunWith(RobolectricTestRunner::class)
class RateUsHelperTest {

    private val host = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun leaveUnity() {
        UnityPlayer.currentActivity = null
    }

    @Test
    fun theStorePageOpensAndTheReviewCardNeedsThePlayStore() {
        UnityPlayer.currentActivity = host
        RateUsHelper.OpenAppInPlayStore("com.lorrafen.sudoku")
        val page = shadowOf(host).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("market://details?id=com.lorrafen.sudoku", page.dataString)

        RateUsHelper.ShowRateUsDialog()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull("no Play Store here: no review flow", shadowOf(host).nextStartedActivity)
    }
}
