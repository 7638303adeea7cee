package consent.mapping

import app.config2.AppUpdateConfigDto
import app.config2.ConfigDto
import appupdate.AppUpdateConfig
import appupdate.UpdateType
import org.junit.Assert.assertEquals
import org.junit.Test

/** The remote config's in-app update settings, as the consent host's update check reads them. */
class ConsentStatusMapperTest {
    private val mapper = ConsentStatusMapper()

    @Test
    fun updateTypeAndShowCountFromTheConfig() {
        assertEquals(AppUpdateConfig(UpdateType.FLEXIBLE, 3), mapper.map(ConfigDto(appUpdate = AppUpdateConfigDto(1, 3))))
        assertEquals("no config: no update, shown at most once", AppUpdateConfig(UpdateType.NO_UPDATE, 1), mapper.map(null))
        assertEquals("unknown type, count below 1", AppUpdateConfig(UpdateType.NO_UPDATE, 1), mapper.map(ConfigDto(appUpdate = AppUpdateConfigDto(9, 0))))
    }
}
