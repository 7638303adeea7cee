package features

import android.content.Context
import android.content.SharedPreferences

/**
 * The game's feature switches, kept in shared preferences: a disabled feature is stored as false,
 * a removed one has no entry at all.
 */
class FeatureManager private constructor(context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("features", Context.MODE_PRIVATE)

    fun disable(feature: String) {
        preferences.edit().putBoolean(feature, false).apply()
    }

    fun remove(feature: String) {
        preferences.edit().remove(feature).apply()
    }

    companion object {
        @Volatile
        private var instance: FeatureManager? = null

        @JvmStatic
        fun getInstance(context: Context): FeatureManager =
            instance ?: synchronized(this) { instance ?: FeatureManager(context).also { instance = it } }
    }
}
