package abtest

import android.content.Context
import config.Config
import config.ConfigRepository

/**
 * Keeps the A/B tests that the game runs, by name; a later init adds to them.
 */
class AbHelperImpl : AbHelper {

    private val tests = linkedMapOf<String, AbTest<*>>()

    @Synchronized
    override fun init(context: Context, abTests: List<AbTest<*>>) {
        abTests.forEach { tests[it.name] = it }
        // the A/B module (as Modules starts it): it follows the config's groups, and a group set
        // here asks the config again
        val abtest = AbTestManager.getOrCreate(context)
        val config = Config.requireValue() as ConfigRepository
        config.addListener(abtest.configStore)
        config.addUpdateCallback(abtest.changes)
    }
}
