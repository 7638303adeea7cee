/*
 * Reads the configuration on each call; only landscape maps to LANDSCAPE, and every other value,
 * including undefined, maps to PORTRAIT.
 */
package app.device

import android.content.Context
import android.content.res.Configuration

class OrientationProvider(private val context: Context) {

    fun getOrientation() = when (context.resources.configuration.orientation) {
        Configuration.ORIENTATION_LANDSCAPE -> Orientation.LANDSCAPE
        else -> Orientation.PORTRAIT
    }
}
