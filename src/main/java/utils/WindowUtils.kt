package utils

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** The window and system bars of the screens. */
object WindowUtils {

    /** The content root, which takes the system-bar insets. */
    @JvmStatic
    fun rootView(activity: Activity): View = activity.findViewById(android.R.id.content)

    /** The window background from the theme attribute [attr]. */
    @JvmStatic
    fun setBackground(activity: Activity, @AttrRes attr: Int) {
        val typedArray = activity.obtainStyledAttributes(intArrayOf(attr))
        try {
            activity.window.setBackgroundDrawable(typedArray.getDrawable(0))
        } finally {
            typedArray.recycle()
        }
    }

    @JvmStatic
    fun isDark(context: Context): Boolean =
        context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    /** Status bar of [color]; dark icons when [light]. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, light: Boolean, @ColorInt color: Int) {
        val window = activity.window
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, window.decorView)?.isAppearanceLightStatusBars = light
    }

    /** The content draws behind the system bars, which the root view's insets keep clear. */
    @JvmStatic
    fun applyFlags(window: Window) {
        WindowCompat.setDecorFitsSystemWindows(window, false)
    }

    /** A dialog's window handles the system bars as the screens do. */
    @JvmStatic
    fun setupWindow(window: Window) = applyFlags(window)

    @JvmStatic
    fun setupDialogWindow(window: Window?) {
        window?.let { applyFlags(it) }
    }

    /** Full screen: the system bars hide and come back on a swipe. */
    @JvmStatic
    fun hideSystemBars(window: Window) {
        WindowCompat.getInsetsController(window, window.decorView)?.apply {
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    /** A dialog's window hides the system bars as the game screen does. */
    @JvmStatic
    fun applyNavBarFix(window: Window) {
        hideSystemBars(window)
    }

    /** The status bar takes the theme's colour [attr]. */
    @JvmStatic
    fun applyThemeColor(activity: Activity, @AttrRes attr: Int) {
        activity.window.statusBarColor = ThemeUtils.resolveColor(activity, attr)
    }

    @JvmStatic
    fun isFullscreen(activity: Activity): Boolean =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0

    @JvmStatic
    fun setFullscreen(activity: Activity, fullscreen: Boolean) {
        if (fullscreen) activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /** A dialog window's status bar of [color], with dark icons when [light]. */
    @JvmStatic
    fun applyStatusBar(window: Window, decorView: View, light: Boolean, @ColorInt color: Int) {
        window.statusBarColor = color
        WindowCompat.getInsetsController(window, decorView)?.isAppearanceLightStatusBars = light
    }

    /** A dialog keeps its layout's own size over a clear background. */
    @JvmStatic
    fun applyFixedWindow(window: Window) {
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
        window.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT))
    }
}
