/*
 * Reads the device's current screen orientation from the context's resource configuration, and
 * whether auto-rotation is off in system settings, afresh on each call.
 */
package com.chartboost.sdk.impl

import android.content.Context
import android.content.res.Configuration
import android.provider.Settings

class DeviceOrientationProvider(val context: Context) : OrientationProvider {
    override fun getOrientation(): Orientation? {
        // Only portrait and landscape map to a value; any other configuration orientation, such as
        // undefined, yields null.
        return when (context.getResources().getConfiguration().orientation) {
            Configuration.ORIENTATION_PORTRAIT -> Orientation.PORTRAIT
            Configuration.ORIENTATION_LANDSCAPE -> Orientation.LANDSCAPE
            else -> null
        }
    }

    /**
     * A missing rotation setting falls back to 1 (rotation free), so this then returns false.
     */
    override fun isLocked(): Boolean = Settings.System.getInt(
        context.getContentResolver(),
        Settings.System.ACCELEROMETER_ROTATION,
        1
    ) == 0
}
