package lib.core.game.utils

import android.content.Context
import utils.ThemeUtils

/** The screen's orientation and the device's layout kind. */
object DeviceHelper {
    @JvmStatic
    fun isPortrait(context: Context): Boolean = !ThemeUtils.isLandscape(context)

    @JvmStatic
    fun isTablet(context: Context): Boolean = ThemeUtils.isTablet(context)
}
