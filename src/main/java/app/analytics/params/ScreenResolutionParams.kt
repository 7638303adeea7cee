/*
 * Writes the display size in pixels as "WIDTHxHEIGHT" under "screen_resolution".
 */
package app.analytics.params

import android.content.Context
import android.os.Bundle
import fairfax.ParamProvider

class ScreenResolutionParams(val context: Context) : ParamProvider {
    /**
     * Computed once on first use and then reused, so later changes to the display metrics are not
     * reflected.
     */
    val screenResolution: String by lazy {
        context.resources.displayMetrics.let { "${it.widthPixels}x${it.heightPixels}" }
    }

    override suspend fun append(params: Bundle) {
        params.putString("screen_resolution", screenResolution)
    }
}
