package device

import com.lorrafen.sudoku.LorrafenApplication
import configs.AppConfigs
import utils.ThemeUtils

/** Whether the program runs in its tablet layout. */
object TabletCheck {
    @JvmStatic
    fun isTablet(): Boolean = ThemeUtils.isTablet(LorrafenApplication.instance)

    /** The trophy room has its achievements tab (remote config, on by default). */
    @JvmStatic
    fun isAchievementsEnabled(): Boolean = AppConfigs.getInstance().isFeatureEnabled("achievements_enabled", true)

    /** Achievements show as stages, one per category (remote config, off by default). */
    @JvmStatic
    fun isStagesEnabled(): Boolean = AppConfigs.getInstance().isFeatureEnabled("achievements_stages", false)

    /** Achievements show as one list (remote config, off by default). */
    @JvmStatic
    fun isHybridEnabled(): Boolean = AppConfigs.getInstance().isFeatureEnabled("achievements_hybrid", false)
}
