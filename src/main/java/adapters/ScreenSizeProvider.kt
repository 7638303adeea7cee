package adapters

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager

/** The screen's size in pixels: the usable part, and the whole display. Null without a window manager. */
class ScreenSizeProvider(private val context: Context) {

    private val windowManager: WindowManager?
        get() = context.applicationContext.getSystemService(WindowManager::class.java)

    /** The window's size without the navigation bars and the display cutout. */
    val screenSize: Point?
        get() = windowManager?.let { windowManager ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val metrics = windowManager.currentWindowMetrics
                val insets = metrics.windowInsets.getInsetsIgnoringVisibility(
                    WindowInsets.Type.navigationBars() or WindowInsets.Type.displayCutout()
                )
                Point(
                    metrics.bounds.width() - (insets.left + insets.right),
                    metrics.bounds.height() - (insets.top + insets.bottom)
                )
            } else {
                @Suppress("DEPRECATION")
                Point().also { windowManager.defaultDisplay.getSize(it) }
            }
        }

    /** The whole display, the navigation bar included. */
    val screenSizeWithNavbar: Point?
        get() = windowManager?.let { windowManager ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.maximumWindowMetrics.bounds.let { Point(it.width(), it.height()) }
            } else {
                @Suppress("DEPRECATION")
                Point().also { windowManager.defaultDisplay.getRealSize(it) }
            }
        }
}
