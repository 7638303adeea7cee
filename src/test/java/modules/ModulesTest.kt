package modules

import abtest.AbTestManager
import analytics.Analytics
import analytics.controller.AnalyticsController
import app.consent2.ConsentManager
import com.lorrafen.sudoku.MainGame
import config.Config
import identification.Identification
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rate2.RateManager
import startup.MainProcessInitializer

/** The module start-up, as the manifest's ModulesInitializer runs it before MainGame starts. */
@RunWith(RobolectricTestRunner::class)
class ModulesTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun modules() = listOf(
        Identification.value, Analytics.FACTORY.value, Config.value, ConsentManager.FACTORY.value,
        AbTestManager.value, RateManager.value, AnalyticsController.FACTORY.value,
    )

    @Test
    fun programStartBuildsEachModuleOnce() {
        assertTrue(app is MainGame)
        assertNotNull(app.packageManager.resolveContentProvider("com.lorrafen.sudoku.modulesinitializer", 0))
        assertTrue(Modules.initialized)
        val built = modules()
        built.forEach { assertNotNull(it) }
        // the main-process initializer and a second run build nothing again
        MainProcessInitializer.initialize(app)
        Modules.initialized = false
        Modules.initialize(app)
        assertTrue(Modules.initialized)
        modules().zip(built).forEach { (now, before) -> assertSame(before, now) }
    }

    @Test
    fun aFailedModuleLeavesTheStartUpToBeRunAgain() {
        val config = Config.value
        Modules.initialized = false
        // the config module cannot be built (its creator was used by the program's start)
        Config.value = null
        try {
            Modules.initialize(app)
            fail("the start-up went on without its config")
        } catch (expected: NullPointerException) {
        } finally {
            Config.value = config
        }
        assertFalse(Modules.initialized)
        Modules.initialize(app)
        assertTrue(Modules.initialized)
        assertSame(config, Config.value)
    }
}
