package abtest

import android.content.Context

/**
 * Holds the game's A/B tests for the running app.
 */
interface AbHelper {

    fun init(context: Context, abTests: List<AbTest<*>>)
}
