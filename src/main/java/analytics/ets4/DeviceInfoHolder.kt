/*
 * Builds a DeviceInfo from the given context once, at construction, and holds it.
 */
package analytics.ets4

import android.content.Context
import web.device.DeviceInfo

internal class DeviceInfoHolder(context: Context) {

    val deviceInfo = DeviceInfo(context)
}
