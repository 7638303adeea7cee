package analytics

import analytics.controller.AnalyticsController
import android.app.Activity
import android.os.Bundle
import com.lorrafen.sudoku.PlayServicesShadows
import app.event.EventImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The modules' start joins the ML consumer (MlAnalytics, around the program's controller) to the hub.
 * Its own sandbox (a fresh process: the program's session tracker watches this test's activities).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PlayServicesShadows.AdIdService::class])
class MlAnalyticsTest {

    @Test
    fun theHubsEventsReachTheProgramsControllerWithTheDeviceProperties() {
        MlAnalytics.FACTORY.requireValue()
        Robolectric.buildActivity(Activity::class.java).setup()
        val controller = AnalyticsController.FACTORY.requireValue()

        Analytics.getInstance().track(EventImpl(Bundle(), "ml_join_check", false, false))

        val end = System.currentTimeMillis() + 5000
        var sent: Bundle? = null
        while (sent == null && System.currentTimeMillis() < end) {
            sent = controller.pauseFlow.replayCache
                .mapNotNull { it.getOrNull() }.firstOrNull { it.name == "ml_join_check" }?.data
            Thread.sleep(20)
        }
        assertTrue(sent != null)
        assertEquals("phone", sent!!.getString("device_type"))
    }
}
