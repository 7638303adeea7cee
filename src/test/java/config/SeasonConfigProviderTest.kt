package config

import android.app.Application
import com.google.gson.JsonParser
import configs.AppConfigs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import progress.EventProgress
import seasons.SeasonType

@RunWith(RobolectricTestRunner::class)
class SeasonConfigProviderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val provider = AppConfigs.getInstance().seasonConfigProvider()

    @Test
    fun theRunningAndTheNextEventComeFromTheConfig() {
        val now = System.currentTimeMillis()
        val day = 86_400_000L
        provider.update(JsonParser.parseString("""{"seasonal_events": [
            {"id": 1, "type": "postcard", "start": ${now - 3 * day}, "end": ${now - day}},
            {"id": 2, "type": "universal_killer", "start": ${now - day}, "end": ${now + 2 * day}, "levels_count": 12},
            {"id": 3, "type": "map", "start": ${now - day}, "end": ${now + day}},
            {"id": 4, "type": "map", "start": ${now + 5 * day}, "end": ${now + 9 * day}},
            {"id": 5, "type": "map", "start": ${now + 2 * day}, "end": ${now + 4 * day}}]}""").asJsonObject)
        assertEquals(3, provider.activeEvent()?.id)
        assertEquals(5, provider.upcomingEvent()?.id)
        assertEquals(SeasonType.UNIVERSAL_KILLER, provider.findSeason(2)?.type)
        assertEquals(12, EventProgress(app, 2).levelsCount)
        assertEquals(1, EventProgress(app, 2).level)

        provider.update(JsonParser.parseString("""{"app": {}}""").asJsonObject)
        assertNull(provider.findSeason(2))
        assertNull(provider.activeEvent())
    }
}
