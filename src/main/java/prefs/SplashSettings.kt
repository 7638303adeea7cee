package prefs

import android.content.Context

/** What the start screen has done once already: the database update, the Arabic dates fix, the start delay. */
class SplashSettings(context: Context) {
    private val prefs = context.applicationContext.getSharedPreferences("splash_settings", Context.MODE_PRIVATE)

    fun isDbUpdateApplied(): Boolean = prefs.getBoolean(KEY_DB_UPDATE, false)

    fun setDbUpdateApplied(applied: Boolean) = prefs.edit().putBoolean(KEY_DB_UPDATE, applied).apply()

    fun isArabicDateFixed(): Boolean = prefs.getBoolean(KEY_ARABIC_DATE, false)

    fun setArabicDateFixed(fixed: Boolean) = prefs.edit().putBoolean(KEY_ARABIC_DATE, fixed).apply()

    fun isSyntheticDelayEnabled(): Boolean = prefs.getBoolean(KEY_SYNTHETIC_DELAY, false)

    fun setSyntheticDelayEnabled(enabled: Boolean) = prefs.edit().putBoolean(KEY_SYNTHETIC_DELAY, enabled).apply()

    private companion object {
        const val KEY_DB_UPDATE = "db_update_applied"
        const val KEY_ARABIC_DATE = "arabic_date_fixed"
        const val KEY_SYNTHETIC_DELAY = "synthetic_delay_enabled"
    }
}
