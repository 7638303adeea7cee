package configs

import android.content.Context
import android.content.SharedPreferences
import config.SeasonConfigProvider
import config.SeasonEvent

/**
 * The game's own settings that the program's config can change, kept in shared preferences with
 * their defaults.
 */
class AppConfigs private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("app_configs", Context.MODE_PRIVATE)

    /** When a screen comes back after this many seconds away, the start screen is shown again. */
    class StartScreenConfig(private val delaySeconds: Long) {
        fun delaySeconds(): Long = delaySeconds
    }

    fun startScreenConfig(): StartScreenConfig =
        StartScreenConfig(preferences.getLong(KEY_START_SCREEN_DELAY, DEFAULT_START_SCREEN_DELAY_SECONDS))

    /** The game's own promo runs unless the config switches it off. */
    fun isInternalPromoEnabled(): Boolean = preferences.getBoolean(KEY_INTERNAL_PROMO, true)

    /** Counting the rows, columns and blocks the player completes, unless the config switches it on. */
    fun isEventEmptyCellsEnabled(): Boolean = preferences.getBoolean(KEY_EVENT_EMPTY_CELLS, false)

    /** The banner's height in pixels; 0 while no banner shows. */
    fun getBannerHeight(): Int = preferences.getInt(KEY_BANNER_HEIGHT, 0)

    /** Seasonal events run unless the config switches them off. */
    fun isSeasonEnabled(): Boolean = preferences.getBoolean(KEY_SEASON_ENABLED, true)

    /** A rewarded hint asks first, when the config says so. */
    class HintConfig(private val adConfirm: Boolean) {
        fun isAdConfirmEnabled(): Boolean = adConfirm
    }

    fun getHintConfig(): HintConfig = HintConfig(preferences.getBoolean(KEY_HINT_AD_CONFIRM, false))

    /** A feature switch of the remote config, [default] until the config sets it. */
    fun isFeatureEnabled(key: String, default: Boolean): Boolean = preferences.getBoolean(key, default)

    private val seasonConfigProvider = SeasonConfigProvider(preferences, context.applicationContext)

    /** The seasonal events that the remote config defines. */
    fun seasonConfigProvider(): SeasonConfigProvider = seasonConfigProvider

    fun findEvent(id: Int): SeasonEvent? = seasonConfigProvider.findSeason(id)

    fun getSeasonEvent(id: Int): SeasonEvent? = findEvent(id)

    companion object {
        private const val KEY_EVENT_EMPTY_CELLS = "event_empty_cells_enabled"
        private const val KEY_BANNER_HEIGHT = "banner_height"
        private const val KEY_SEASON_ENABLED = "season_enabled"
        private const val KEY_HINT_AD_CONFIRM = "hint_ad_confirm"
        private const val KEY_INTERNAL_PROMO = "internal_promo_enabled"
        private const val KEY_START_SCREEN_DELAY = "start_screen_delay_seconds"
        private const val DEFAULT_START_SCREEN_DELAY_SECONDS = 30 * 60L

        @Volatile
        private var instance: AppConfigs? = null

        @JvmStatic
        fun init(context: Context) {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) instance = AppConfigs(context)
                }
            }
        }

        /** The seasonal events from the config. */
        @JvmStatic
        fun seasonManager(): SeasonConfigProvider = getInstance().seasonConfigProvider()

        @JvmStatic
        fun getSeasonConfigProvider(): SeasonConfigProvider = seasonManager()

        /** The daily challenges' mistakes and level rules. */
        @JvmStatic
        fun dcConfig(): DcConfig = DcConfig

        /** Only after [init]. */
        @JvmStatic
        fun getInstance(): AppConfigs = checkNotNull(instance) { "AppConfigs.init has not run" }
    }
}
