/*
 * Keeps the cloud messaging token as a string preference under the key fcm_token, stored in a
 * preferences file named only for this purpose.
 */
package fcm2

import android.content.Context
import app.viewbinding.prefs
import preferences.PreferenceFactory
import preferences.PreferenceProperty

/**
 * Firebase cloud messaging token utilities.
 */
class FcmTokenStore(context: Context) {

    private companion object {
        const val SETTINGS_NAME = "com.lorrafen.fcm.FCM_SETTINGS"
    }

    val fcmToken: PreferenceProperty<String> = PreferenceFactory(context.prefs(SETTINGS_NAME))
        .stringPreference("fcm_token")

}
