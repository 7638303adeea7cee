package game

import configs.AppConfigs

/** Whether this build can play a seasonal event: the remote config defines it. */
object PlatformUtils {
    @JvmStatic
    fun isAvailable(seasonId: Int): Boolean = AppConfigs.getInstance().seasonConfigProvider().findSeason(seasonId) != null
}
