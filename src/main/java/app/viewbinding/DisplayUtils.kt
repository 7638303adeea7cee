/*
 * Reports the full screen size in pixels as a Point, or null when no window manager or display is
 * available.
 */
package app.viewbinding

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager

val Context.screenSize: Point?
    get() {
        // Android 11 and up reads the current window bounds through the application context; older
        // releases fall back to the deprecated real display size.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowManager = applicationContext.getSystemService(WindowManager::class.java)
            windowManager?.currentWindowMetrics?.bounds?.let { bounds ->
                Point(bounds.width(), bounds.height())
            }
        } else {
            getSystemService(WindowManager::class.java)?.defaultDisplay?.let { display ->
                val point = Point()
                @Suppress("DEPRECATION") display.getRealSize(point)
                point
            }
        }
    }
