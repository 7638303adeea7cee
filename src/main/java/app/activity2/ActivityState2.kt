/*
 * Holds a weakly referenced activity and its numeric lifecycle state. Equality and hashing use
 * only the activity's hash code, captured once at construction.
 */
package app.activity2

import android.app.Activity
import java.lang.ref.WeakReference

class ActivityState2(activity: Activity) {
    val activityRef = WeakReference(activity)
    var state = 100
    val hash = activity.hashCode()
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ActivityState2

        if (hash != other.hash) return false

        return true
    }

    override fun hashCode(): Int {
        return hash
    }

}
