/*
 * Contract for reading and assigning A/B test groups, watching for group changes, and getting the
 * stored group map, parameters and waterfall value.
 */
package abtest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import app.abtest2.AbTestParams

internal interface AbTestController {

    val changes: SharedFlow<Unit>

    fun setGroup(testName: String, groupName: String)

    fun getAbGroupsFlow(): Flow<Map<String, String>>

    val configStore: AbTestParams

    fun getGroup(testName: String): String?

    val waterfallFlow: Flow<String?>
}
