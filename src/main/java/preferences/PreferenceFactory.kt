/*
 * Builds typed preference values over one SharedPreferences instance. Each one pairs its key with
 * a default and an rxprefs converter, and all of them share the store's key-change stream so every
 * value can be observed.
 */
package preferences

import android.content.SharedPreferences
import rxprefs.BooleanConverter
import rxprefs.IntConverter
import rxprefs.PreferenceEntry
import rxprefs.PreferenceStoreFactory
import rxprefs.StringConverter

class PreferenceFactory(val prefs: SharedPreferences) {

    /**
     * Created once per factory, so every entry it builds uses the same keyChanges stream.
     */
    val store = PreferenceStoreFactory(prefs)

    /**
     * 0 is the default handed to the converter on each read.
     */
    fun intPreference(key: String): PreferenceValue<Int> {
        return PreferenceValue(
            PreferenceEntry(
                prefs, key, 0, IntConverter, store.keyChanges
            )
        )
    }

    /** An absent key reads as false. */
    fun booleanPreference(key: String): PreferenceValue<Boolean> {
        return PreferenceValue(PreferenceEntry(prefs, key, false, BooleanConverter, store.keyChanges))
    }

    /**
     * An empty string is the default handed to the converter on each read.
     */
    fun stringPreference(key: String): PreferenceValue<String> {
        return PreferenceValue(
            PreferenceEntry(
                prefs, key, "", StringConverter, store.keyChanges
            )
        )
    }
}
