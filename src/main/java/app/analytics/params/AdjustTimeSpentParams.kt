/*
 * Copies the Adjust tracker's current time-spent value into the bundle as the integer "time_spent"
 * entry, which asJson forwards.
 */
package app.analytics.params

import adjust2.AdjustStateTracker
import android.os.Bundle
import fairfax.ParamProvider

internal class AdjustTimeSpentParams(val adjustTracker: AdjustStateTracker) : ParamProvider {

    override suspend fun append(params: Bundle) {
        params.putInt("time_spent", adjustTracker.state.value.timeSpentSeconds.toInt())
    }

}
