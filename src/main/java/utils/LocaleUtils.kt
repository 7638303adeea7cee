package utils

import android.content.Context
import java.util.Locale

object LocaleUtils {

    /** Makes the default locale (dates, numbers) follow the language the context shows. */
    @JvmStatic
    fun updateLocale(context: Context) {
        val locales = context.resources.configuration.locales
        if (!locales.isEmpty && Locale.getDefault() != locales[0]) {
            Locale.setDefault(locales[0])
        }
    }
}
