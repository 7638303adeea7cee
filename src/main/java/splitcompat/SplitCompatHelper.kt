package splitcompat

import android.app.Activity

/** Makes an installed feature module's code and resources reachable from [activity]. */
object SplitCompatHelper {
    /** The features ship in the base program (see splitfeature.SplitFeatureController): nothing to load. */
    @JvmStatic
    fun install(@Suppress("UNUSED_PARAMETER") activity: Activity) = Unit
}
