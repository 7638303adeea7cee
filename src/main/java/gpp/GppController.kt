package gpp

import android.content.Context
import app.viewbinding.defaultPrefs

/**
 * The IAB GPP values of the consent server's sync answers, kept in the app's default preferences
 * where the ad SDKs read them. The values of an answer are gathered ([preferences], [putString])
 * and written together by [commit]; the keys an answer wrote are remembered, so the next answer
 * first takes them back ([previousState], [restoreState]) and a section it no longer carries goes.
 */
class GppController(context: Context) {

    private val prefs = context.defaultPrefs()

    /** The values to write at the next [commit]; a null value removes its key. */
    val preferences = LinkedHashMap<String, Any?>()

    /** The GPP sections that stand for an older IAB key: TCF EU v2 (2), US privacy (6). */
    val keyMapping = mapOf("2" to "IABTCF_TCString", "6" to "IABUSPrivacy_String")

    val logTag = "[GPP]"

    fun putString(key: String, value: String) {
        preferences[key] = value
    }

    /** The keys the last committed answer wrote; null before any. */
    fun previousState(): Set<String>? = prefs.getStringSet(WRITTEN_KEYS, null)

    /** Takes the given keys back out at the next [commit] (unless the answer writes them again). */
    fun restoreState(keys: Set<String>) {
        keys.forEach { preferences[it] = null }
    }

    fun commit() {
        val editor = prefs.edit()
        preferences.forEach { (key, value) -> if (value == null) editor.remove(key) else editor.putString(key, value.toString()) }
        editor.putStringSet(WRITTEN_KEYS, preferences.filterValues { it != null }.keys.toSet())
        editor.apply()
        preferences.clear()
    }

    companion object {
        private const val WRITTEN_KEYS = "gpp_written_keys"

        /**
         * The sections of a GPP string (`header~section~section`) by the section ids of its SID
         * (`2_6`): the ids and sections must pair up.
         */
        fun parseGpp(gppString: String, gppSid: String): Map<String, String> {
            val sections = gppString.split("~").drop(1)
            val ids = gppSid.split("_").filter { it.isNotEmpty() }
            if (sections.size != ids.size) throw IllegalArgumentException("${ids.size} section ids for ${sections.size} sections")
            return ids.zip(sections).toMap()
        }
    }
}
