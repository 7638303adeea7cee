/*
 * Copies consent settings from a legacy SharedPreferences file into the typed stores of a
 * ConsentProvider. migratePreferences reads each old key only when it exists. It converts the old
 * integer, string and boolean encodings into the new enums and writes each result to the matching
 * store. Regions, easy consent, CCPA and GDPR ads state are handled this way. It then deletes two
 * IAB keys from the default preferences. Setting the migrated flag is always the last step.
 */
package consent.prefs

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import app.consent3.ConsentProvider
import migrator.PreferencesMigrator
import app.viewbinding.defaultPrefs
import app.consent.gdpr.AdsConsentState
import consent.applies.ConsentMode
import consent.applies.ConsentRegion
import consent.ccpa.DoNotSellState
import app.consent.easy.EasyConsentState
import consent.module.ConsentModule

internal class ConsentPreferencesMigrator(
    private val context: Context,
    private val store: ConsentProvider,
) : PreferencesMigrator(context, ConsentModule) {
    override val preferencesName = "com.lorrafen.consent.CONSENT_SETTINGS"

    override fun migratePreferences(preferences: SharedPreferences) {
        val defaultPrefs = context.defaultPrefs()

        (if (preferences.contains("gdpr_passed")) preferences.getBoolean("gdpr_passed", false) else null)?.let {
            store.consentStore.getInitialCheckPassed().set(it)
        }

        (if (preferences.contains("limit_ad_tracking")) preferences.getBoolean("limit_ad_tracking", false) else null)?.let {
            store.latStore.getLatSetting().set(it)
        }

        (if (preferences.contains("gdpr_state")) preferences.getInt("gdpr_state", 0) else null)?.let {
            // Legacy codes map as 0 to OTHER, 1 to EU and 2 to US_CA; any other value, such as 5,
            // becomes UNKNOWN.
            val region = when (it) {
                0 -> ConsentRegion.OTHER
                1 -> ConsentRegion.EU
                2 -> ConsentRegion.US_CA
                else -> ConsentRegion.UNKNOWN
            }
            store.appliesStore.getRegion().set(region)
        }

        (if (preferences.contains("gdpr_detection")) preferences.getString("gdpr_detection", null) else null)?.let {
            // Only the exact string "no_response" maps to MANUAL; every other value, including an
            // empty string, maps to SERVER.
            val mode = if (it == "no_response") ConsentMode.MANUAL else ConsentMode.SERVER
            store.appliesStore.getRegionSource().set(mode)
        }

        (if (preferences.contains("consent_easy_state")) preferences.getInt("consent_easy_state", 0) else null)?.let {
            // Only 1 counts as accepted; 0 or any other stored number becomes UNKNOWN.
            val state = if (it == 1) EasyConsentState.ACCEPTED else EasyConsentState.UNKNOWN
            store.easyConsentStore.state.set(state)
        }

        (if (preferences.contains("consent_easy_date")) preferences.getLong("consent_easy_date", 0L) else null)?.let {
            // The old format kept a single date, so it becomes both the first and the last
            // modified timestamp.
            store.easyConsentStore.firstModifiedTimestamp.set(it)
            store.easyConsentStore.lastModifiedTimestamp.set(it)
        }

        (if (preferences.contains("do_not_sell_option")) preferences.getBoolean("do_not_sell_option", false) else null)?.let {
            // The flag is inverted: true (opted out of selling) gives REJECTED, and false gives
            // ACCEPTED.
            val state = if (it) DoNotSellState.REJECTED else DoNotSellState.ACCEPTED
            store.ccpaStore.state.set(state)
        }

        (if (preferences.contains("ccpa_date")) preferences.getLong("ccpa_date", 0L) else null)?.let {
            store.ccpaStore.firstModifiedTimestamp.set(it)
            store.ccpaStore.lastModifiedTimestamp.set(it)
        }

        (if (preferences.contains("consent_ads_state")) preferences.getInt("consent_ads_state", 0) else null)?.let {
            // 1 means accepted and -1 means rejected; 0 or any other value stays UNKNOWN.
            val state = when (it) {
                1 -> AdsConsentState.ACCEPTED
                -1 -> AdsConsentState.REJECTED
                else -> AdsConsentState.UNKNOWN
            }
            store.gdprStore.state.set(state)
        }

        (if (preferences.contains("consent_ads_date")) preferences.getLong("consent_ads_date", 0L) else null)?.let {
            store.gdprStore.firstModifiedTimestamp.set(it)
            store.gdprStore.lastModifiedTimestamp.set(it)
        }

        // Legacy IAB keys live in the default preferences and are no longer used
        defaultPrefs.edit {
            remove("IABConsent_SubjectToGDPR")
            remove("IABConsent_ConsentString")
        }

        // Written only after every value above has been copied and the default preferences edited.
        store.syncStore.getMigrated().set(true)
    }
}
