package abtest

import android.content.Context

/**
 * Keeps the A/B tests that the game runs, by name; a later init adds to them. The A/B module
 * itself (abtest.AbTestManager, joined to the config) is started by modules.Modules.
 */
class AbHelperImpl : AbHelper {

    private val tests = linkedMapOf<String, AbTest<*>>()

    @Synchronized
    override fun init(context: Context, abTests: List<AbTest<*>>) {
        abTests.forEach { tests[it.name] = it }
    }
}
