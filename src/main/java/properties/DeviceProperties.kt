/*
 * At construction, records the device type resource string as an analytics property, plus the
 * installer package name when it is non-null; nothing else is kept.
 */
package properties

import android.content.Context
import analytics.AnalyticsTracker
import app.viewbinding.getInstallerPackageName2
import com.lorrafen.sudoku.android.R

internal class DeviceProperties(
    context: Context,
    private val properties: AnalyticsTracker
) {

    init {
        properties.putProperty(context.getString(R.string.device_type), "device_type")

        context.getInstallerPackageName2()?.let {
            properties.putProperty(it, "installer")
        }
    }

}
