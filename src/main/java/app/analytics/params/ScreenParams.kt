/*
 * Writes the tracked screen name under "screen", using "undefined" when the tracker returns null.
 */
package app.analytics.params

import app.activity2.ActivityTracker
import android.os.Bundle
import fairfax.ParamProvider

class ScreenParams(val activityTracker: ActivityTracker) : ParamProvider {

    override suspend fun append(params: Bundle) {
        val screenName = activityTracker.getScreenName() ?: "undefined"
        params.putString("screen", screenName)
    }

}
