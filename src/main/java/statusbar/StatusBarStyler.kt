/*
 * Makes the activity's status and navigation bars transparent and sets light or dark bar content.
 * An explicit isDark wins; otherwise the fullscreen resource picks which theme attribute decides.
 * API 30 and later, outside Xiaomi and hasSmartBar devices, goes edge-to-edge through the insets
 * controller; every other case uses legacy system UI flags.
 */
package statusbar

import android.os.Build
import android.view.WindowInsets
import android.view.WindowInsetsController
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import app.viewbinding.hasThemeAttribute
import com.lorrafen.sudoku.android.R

fun FragmentActivity.applyStatusBarStyle(isDark: Boolean? = null) {
    val fullscreen = resources.getBoolean(R.bool.eb_consent_fullscreen)
    val darkStyle: Boolean = if (isDark != null) {
        isDark
    } else if (!fullscreen) {
        hasThemeAttribute(R.attr.eb_consent_darkBackground)
    } else {
        hasThemeAttribute(R.attr.eb_consent_darkTheme)
    }
    val window = this.window
    var insetsApplied = false
    if (Build.VERSION.SDK_INT >= 30 && Build.MANUFACTURER != "Xiaomi") {
        // Devices exposing Build.hasSmartBar keep the legacy system UI flags below.
        try {
            // Only the lookup's failure matters: a NoSuchMethodException is what enables the
            // insets path.
            Build::class.java.getMethod("hasSmartBar")
        } catch (e: NoSuchMethodException) {
            WindowCompat.setDecorFitsSystemWindows(window, false)
            val insetsController = window.insetsController
            if (insetsController != null) {
                insetsController.show(WindowInsets.Type.systemBars())
                // Each call's mask limits the change to one appearance flag, so the status and
                // navigation settings don't overwrite each other.
                insetsController.setSystemBarsAppearance(if (darkStyle) 0 else 8, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS)
                insetsController.setSystemBarsAppearance(if (darkStyle) 0 else 16, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS)
            }
            // Set even when insetsController is null, which then skips the legacy flags too.
            insetsApplied = true
        }
    }
    if (!insetsApplied) {
        // Stable, fullscreen, hide-navigation layout with sticky immersive mode
        window.decorView.systemUiVisibility = 5888
        // Draw system bar backgrounds
        window.addFlags(Int.MIN_VALUE)
        if (!darkStyle) {
            // Light status and navigation bars
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or 8208
        } else {
            // Translucent status and navigation bars
            window.clearFlags(201326592)
        }
    }
    // Both paths end with transparent bar colors.
    window.statusBarColor = 0
    window.navigationBarColor = 0
    if (Build.VERSION.SDK_INT >= 29) {
        window.isStatusBarContrastEnforced = false
        window.isNavigationBarContrastEnforced = false
    }
}
