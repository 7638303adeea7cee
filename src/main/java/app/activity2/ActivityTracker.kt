/*
 * Declares the tracking contract: a shared stream of (state, activity) events, a stored screen
 * name, and lookups of activities by numeric state with an optional filter.
 */
package app.activity2

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface ActivityTracker {
    val activityEvents : SharedFlow<Pair<Int, Activity>>
    fun setScreenName(name : String?)
    fun getCurrentActivity(): Activity?
    fun asActivityInStateFlow(vararg states: Int): Flow<Activity>

    fun findActivity(state: IntArray, filter: ((Activity) -> Boolean)?): Activity?
    fun getScreenName(): String?

    fun getResumedActivity(): Activity?


}
