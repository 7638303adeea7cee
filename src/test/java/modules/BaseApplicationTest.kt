package modules

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The Unity template's Application base: in the main process the modules start, then the app's own setup. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.TemplateApp::class)
class BaseApplicationTest {
    class TemplateApp : BaseApplication() {
        var modulesReadyAtInit = false
        var initializations = 0

        override fun onInitialize() {
            modulesReadyAtInit = Modules.initialized
            initializations++
        }
    }

    @Test
    fun theMainProcessStartsTheModulesBeforeTheAppsOwnSetup() {
        val app = RuntimeEnvironment.getApplication() as TemplateApp
        assertTrue(BaseApplication.checker.isMainProcessCached(app))
        assertTrue(app.modulesReadyAtInit)
        assertEquals(1, app.initializations)
    }
}
