/*
 * Reports the current screen orientation as "landscape", "portrait" or "undefined" under
 * "orientation".
 */
package app.analytics.params

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import fairfax.ParamProvider

class OrientationParams(val context: Context) : ParamProvider {

    override suspend fun append(params: Bundle) {
        // Read on every call, so it follows the current configuration. Any constant besides
        // landscape or portrait maps to "undefined".
        val orientation = when (context.resources.configuration.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> "landscape"
            Configuration.ORIENTATION_PORTRAIT -> "portrait"
            else -> "undefined"
        }
        params.putString("orientation", orientation)
    }

}
