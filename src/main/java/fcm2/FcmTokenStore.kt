package fcm2

import android.content.Context
import app.viewbinding.prefs
import fcmscopes.FcmScopes
import preferences.FlowPreferences
import preferences.Preference

/**
 * Firebase cloud messaging token utilities.
 */
internal class FcmTokenStore(context: Context) {

    private companion object {
        /**
         * Preferences file name; changing it loses the stored token.
         */
        const val SETTINGS_NAME = "com.lorrafen.fcm.FCM_SETTINGS"
    }

    /**
     * An empty string means no token has been stored yet.
     */
    val fcmToken: Preference<String> = FlowPreferences(context.prefs(SETTINGS_NAME), FcmScopes.mainScope)
        .getString("fcm_token", "")

}
