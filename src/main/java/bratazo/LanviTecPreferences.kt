/*
 * Reads per-campaign cross-promo counters and a main last-session marker from one named
 * preferences store. Campaign keys are built by substituting the campaign id into a key template,
 * so each campaign gets its own impression and error-count entries. Every read returns 0 when its
 * key has never been written.
 */
package bratazo

import android.content.Context
import app.viewbinding.prefs
import com.google.gson.Gson

internal class LanviTecPreferences(context: Context) {

    private val _preferences = context.prefs(PREFS_NAME)

    val preferences get() = _preferences

    val gson: Gson = Gson()

    fun getErrorCount(
        campaignId: String,
    ): Int {
        // For example, campaign id abc yields the key cross_promo_abc_error_count.
        val key = KEY_CAMPAIGN_ERROR_COUNT.replace("<campaign_id>", campaignId)
        return _preferences.getInt(key, 0)
    }

    fun getImpressions(
        campaignId: String,
    ): Int {
        val key = KEY_CAMPAIGN_IMPRESSIONS.replace("<campaign_id>", campaignId)
        return _preferences.getInt(key, 0)
    }

    fun getMainLastSessionShown(): Int {
        val key = KEY_MAIN_LAST_SESSION_SHOWN

        return _preferences.getInt(key, 0)
    }

    companion object {
        private const val PREFS_NAME = "com.lorrafen.ads.CROSS_PROMO_SETTINGS"
        private const val KEY_CAMPAIGN_IMPRESSIONS = "cross_promo_<campaign_id>_impressions"
        private const val KEY_CAMPAIGN_ERROR_COUNT = "cross_promo_<campaign_id>_error_count"

        private const val KEY_MAIN_LAST_SESSION_SHOWN = "cross_promo_main_last_session_shown"
    }
}
