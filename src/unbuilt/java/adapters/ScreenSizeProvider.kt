/*
 * Type 0 forwards to so_2.b. Any other value measures the usable window size for a DeviceInfo2 and
 * returns it through DeviceInfo2.formatResolution, which receives null when no window manager is
 * found.
 */
package adapters

import android.graphics.Point
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import app.viewbinding.WindowManagers
import com.inmobi.media.so_2
import web.device.DeviceInfo2

/** Shared function object; [type] selects which body runs. */
class ScreenSizeProvider(@JvmField val receiver: Any?, @JvmField val type: Int) : () -> Any? {

    override fun invoke(): Any? = when (type) {
        0 -> so_2.b(receiver as so_2)
        else -> {
            val context = (receiver as DeviceInfo2).context
            val point: Point? = when {
                // On Android R and later, the size is the current window bounds minus the
                // navigation-bar and cutout insets, taken regardless of visibility so hidden bars
                // still count. For example, 1080x2400 bounds with zero side insets, 80 top and 126
                // bottom give 1080x2194.
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                    val windowManager: WindowManager? =
                        WindowManagers.getWindowManager(context.applicationContext)
                    windowManager?.currentWindowMetrics?.let { metrics ->
                        // window size without navigation bars and display cutout
                        val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
                            WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                        )
                        val bounds = metrics.bounds
                        Point(
                            bounds.width() - (insets.left + insets.right),
                            bounds.height() - (insets.top + insets.bottom)
                        )
                    }
                }
                else -> {
                    // Older versions call the deprecated Display.getSize through the context's own
                    // window manager rather than the application context's.
                    WindowManagers.getWindowManager(context)?.let { windowManager ->
                        val display = windowManager.defaultDisplay
                        val point = Point()
                        display.getSize(point)
                        point
                    }
                }
            }
            DeviceInfo2.formatResolution(point)
        }
    }
}
