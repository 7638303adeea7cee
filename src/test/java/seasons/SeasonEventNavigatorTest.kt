package seasons

import android.app.Activity
import com.google.gson.JsonParser
import configs.AppConfigs
import extensions.activityLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import utils.GameIntents

/** The app's navigator opens a seasonal event on the screen of its kind (MainGame starts). */
@RunWith(RobolectricTestRunner::class)
class SeasonEventNavigatorTest {

    @Test
    fun aSeasonOpensOnTheScreenOfItsKind() {
        val now = System.currentTimeMillis()
        AppConfigs.getInstance().seasonConfigProvider().update(JsonParser.parseString("""{"seasonal_events": [
            {"id": 3, "type": "postcard", "start": ${now - 1000}, "end": ${now + 100_000}},
            {"id": 4, "type": "universal", "start": ${now - 1000}, "end": ${now + 100_000}}]}""").asJsonObject)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        activity.activityLauncher().openSeason(activity, null, 3)
        val postcard = shadowOf(activity).nextStartedActivity
        assertEquals("com.lorrafen.sudoku.gui.seasons.SeasonPostcardActivityPhone", postcard.component!!.className)
        assertEquals(3, GameIntents.getSeasonId(postcard))

        activity.activityLauncher().openSeason(activity, null, 4)
        assertEquals("com.lorrafen.sudoku.gui.seasons.SeasonMapActivityPhone",
            shadowOf(activity).nextStartedActivity.component!!.className)

        assertFalse(SeasonEventNavigator.openSeason(activity, 5))
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
