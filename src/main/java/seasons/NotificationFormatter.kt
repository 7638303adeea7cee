package seasons

import android.content.Context
import serialization.ConfigKey

/**
 * Turns a reminder's template into the text shown: a title or text that names one of the app's
 * string resources is read from it (in the user's language), anything else is shown as written.
 */
object NotificationFormatter {

    data class Template(
        @ConfigKey("title") val title: String? = null,
        @ConfigKey("text") val text: String? = null
    )

    data class Message(val title: String?, val text: String?)

    @JvmStatic
    fun format(template: Template, context: Context): Message =
        Message(resolve(template.title, context), resolve(template.text, context))

    private fun resolve(value: String?, context: Context): String? {
        if (value.isNullOrEmpty()) return null
        val id = context.resources.getIdentifier(value, "string", context.packageName)
        return if (id != 0) context.getString(id) else value
    }
}
