/*
 * Gives a settings store typed preference values whose keys all carry one prefix, for example
 * prefix "lat" and key "enabled" give "lat_enabled". Each accessor builds a new PreferenceEntry
 * over the factory store's SharedPreferences and its keyChanges stream, with a converter for the
 * type. Nothing is cached, so each call returns a new value object for the same stored key.
 */
package app.consent3

import preferences.CodecHolder
import preferences.PreferenceProperty
import preferences.PreferenceFactory
import preferences.PreferenceValue
import rxprefs.BooleanConverter
import rxprefs.CustomConverter
import rxprefs.IntConverter
import rxprefs.LongConverter
import rxprefs.PreferenceEntry

class PrefixedPreferences(
    val prefix: String,
    private val prefs: PreferenceFactory,
) {

    // Stored keys are namespaced as "<prefix>_<key>".
    fun prefixedKey(key: String): String = "${prefix}_$key"

    /**
     * There is no default parameter, so a key that was never written reads as false.
     */
    fun booleanPreference(
        key: String,
    ): PreferenceValue<Boolean> {
        val fullKey = prefixedKey(key)
        val store = prefs.store
        return PreferenceValue(
            PreferenceEntry(store.sharedPreferences, fullKey, false, BooleanConverter, store.keyChanges)
        )
    }

    /**
     * The caller supplies the default; note that it comes before the key here, unlike in
     * customPreference.
     */
    fun intPreference(
        defaultValue: Int,
        key: String,
    ): PreferenceValue<Int> {
        val fullKey = prefixedKey(key)
        val store = prefs.store
        return PreferenceValue(
            PreferenceEntry(store.sharedPreferences, fullKey, defaultValue, IntConverter, store.keyChanges)
        )
    }

    /**
     * A key that was never written reads as 0L.
     */
    fun longPreference(
        key: String,
    ): PreferenceValue<Long> {
        val fullKey = prefixedKey(key)
        val store = prefs.store
        return PreferenceValue(
            PreferenceEntry(store.sharedPreferences, fullKey, 0L, LongConverter, store.keyChanges)
        )
    }

    fun <T : Any> customPreference(
        key: String,
        defaultValue: T,
        codec: PreferenceProperty.Codec<T>,
    ): PreferenceValue<T> {
        val fullKey = prefixedKey(key)
        val store = prefs.store
        // The cast passes a typed codec to CodecHolder as Codec<Any>. It relies on the codec and
        // defaultValue sharing the same T.
        @Suppress("UNCHECKED_CAST") val codecHolder = CodecHolder(codec as PreferenceProperty.Codec<Any>)
        return PreferenceValue(
            PreferenceEntry(
                store.sharedPreferences,
                fullKey,
                defaultValue,
                CustomConverter(codecHolder),
                store.keyChanges
            )
        )
    }

}
