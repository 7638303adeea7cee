/*
 * Keeps the ads-disabled flag in its own shared preferences file, wrapped by flow-backed prefs on
 * the UI scope.
 */
package app.purchase

import android.app.Application
import app.coroutines2.AppScopes
import app.flowprefs.FlowPrefs
import app.viewbinding.prefs

internal class SharedPrefsAdsPurchaseState(context: Application) : AdsPurchaseState {

    val prefs = FlowPrefs(
        context.prefs(PREFS_FILE_NAME),
        AppScopes.uiScope,
    )

    override fun setAdsDisabled(disabled: Boolean) {
        // Writes the flag under its key; false is only the default used for reads.
        prefs.getBoolean(PREFS_KEY_DISABLE_ADS, false).set(disabled)
    }

    private companion object {
        const val PREFS_FILE_NAME = "com.lorrafen.ADS_IN_APP"
        const val PREFS_KEY_DISABLE_ADS = "disable_ads_purchased"
    }
}
