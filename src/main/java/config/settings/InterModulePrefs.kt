package config.settings

import android.content.Context
import androidx.core.content.edit

/** Settings that the config module leaves for the cross-promo module (Config writes them, the promo reads them). */
class InterModulePrefs(context: Context) {

    private val prefs = context.getSharedPreferences("com.lorrafen.config.INTER_MODULE", Context.MODE_PRIVATE)

    /** Whether the cross-promo's main pass may run; on until a config says otherwise. */
    var isMainPassEnabled: Boolean
        get() = prefs.getBoolean("main_pass_enabled", true)
        set(value) = prefs.edit { putBoolean("main_pass_enabled", value) }
}
