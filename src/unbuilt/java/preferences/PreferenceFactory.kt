package preferences

import android.content.SharedPreferences
import rxprefs.IntConverter
import rxprefs.PreferenceEntry
import rxprefs.PreferenceStoreFactory
import rxprefs.StringConverter

internal class PreferenceFactory(val prefs: SharedPreferences) {

    /**
     * Shared by every preference this factory creates, so they report changes through the same
     * scope.
     */
    val store = PreferenceStoreFactory(prefs)

    /**
     * An absent key reads as 0.
     */
    fun intPreference(key: String): PreferenceValue<Int> {
        return PreferenceValue(
            PreferenceEntry(
                prefs, key, 0, IntConverter, store.getScope()
            )
        )
    }

    /**
     * An absent key reads as the empty string.
     */
    fun stringPreference(key: String): PreferenceValue<String> {
        return PreferenceValue(
            PreferenceEntry(
                prefs, key, "", StringConverter, store.getScope()
            )
        )
    }
}
