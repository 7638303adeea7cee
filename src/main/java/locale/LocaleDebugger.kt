package locale

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import java.util.Locale

/** The debug menu's view of the locale the program runs in. */
object LocaleDebugger {
    @JvmStatic
    fun show(activity: Activity) {
        val configuration = activity.resources.configuration
        AlertDialog.Builder(activity)
            .setTitle("Locale")
            .setMessage("default: ${Locale.getDefault().toLanguageTag()}\nresources: ${configuration.locales.toLanguageTags()}")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
