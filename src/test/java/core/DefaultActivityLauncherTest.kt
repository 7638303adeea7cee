package core

import android.app.Activity
import android.app.Application
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DefaultActivityLauncherTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun started(): Intent = shadowOf(activity).nextStartedActivity

    @Test
    fun opensTheMainScreenAndTheGame() {
        DefaultActivityLauncher.openMain(activity, null)
        assertEquals("com.lorrafen.sudoku.gui.dc.DcActivityPhone", started().component!!.className)

        DefaultActivityLauncher.openGame(activity, null)
        assertEquals("com.lorrafen.sudoku.gui.gameplay.GamePlayActivityPhone", started().component!!.className)
    }

    @Test
    fun startOpensTheMainScreenOnAFreshTask() {
        DefaultActivityLauncher.start(activity, null)
        val flags = started().flags
        assertTrue(flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0 && flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
    }

    @Test
    fun mainScreenFromTheApplicationNeedsANewTask() {
        val application = RuntimeEnvironment.getApplication()
        DefaultActivityLauncher.openMainScreen(application)
        val intent = shadowOf(application).nextStartedActivity
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
