package campaign.filter

import android.app.Activity
import android.os.Looper
import app.bratazo.AdType
import app.campaign.playable.MainPlayableCampaignInfo
import app.campaign.playable.PlayableCampaignInfoImpl
import bratazo.LanviTecPreferences
import config.settings.InterModulePrefs
import android.content.Context
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import sessions.Sessions

/** The main promo shows from its start session on, every interval-th session; a bad schedule never shows. */
@RunWith(RobolectricTestRunner::class)
class CampaignScheduleFilterTest {

    private val programSessions = Sessions.value

    @After
    fun giveTheProgramItsOwnBack() {
        Sessions.value = programSessions
    }

    @Test
    fun schedule_startAndInterval() {
        val context = RuntimeEnvironment.getApplication()
        // The process's tracker may watch an earlier test's application: this one watches ours.
        Sessions.value = Sessions::class.java.getDeclaredConstructor(Context::class.java)
            .apply { isAccessible = true }.newInstance(context)
        Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val tracker = Sessions.instance.sessionTracker
        val filter = CampaignScheduleFilter(tracker, LanviTecPreferences(context), InterModulePrefs(context))
        val now = tracker.session.id
        fun main(start: Int, interval: Int) = MainPlayableCampaignInfo(start, interval, 1, PlayableCampaignInfoImpl("m",
            null, "pkg", "c", "i", AdType.MAIN, "u", emptyMap(), emptyList(), emptyList(), emptyList()))

        assertEquals(now >= 1, filter.isAllowed(main(1, 1)))
        assertEquals(false, filter.isAllowed(main(now + 1, 1)))
        assertEquals(false, filter.isAllowed(main(0, 1)))
        assertEquals(false, filter.isAllowed(main(1, 0)))
    }
}
