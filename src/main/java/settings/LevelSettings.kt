package settings

import android.content.Context
import android.content.SharedPreferences
import app.utils.SingletonHolder

/** The game's stored settings beside the levels: the device's FCM push token. */
class LevelSettings private constructor(context: Context) {

    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences("level_settings", Context.MODE_PRIVATE)

    fun setFcmToken(token: String) {
        prefs.edit().putString("fcm_token", token).apply()
    }

    companion object : SingletonHolder<LevelSettings, Context>(::LevelSettings) {

        @JvmStatic
        fun getInstance(context: Context): LevelSettings = getOrCreate(context)
    }
}
