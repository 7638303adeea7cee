package ads

import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The program's start (MainGame -> Modules) creates the ads module and with it the game's ads API. */
@RunWith(RobolectricTestRunner::class)
class AdsModuleTest {

    @Test
    fun theProgramsStartCreatesTheAdsModule() {
        assertNotNull(AdsModule.value)
        // the facade has no controllers yet: no video is shown, the game-over dialog waits, then says so
        assertFalse(AdsManager.getInstance().showRewarded("rewarded_gameover", 1))
    }
}
