/*
 * Maps ConsentSettings onto prefixed preferences under the keys state, firstModifiedTimestamp and
 * lastModifiedTimestamp. The state is encoded by the given codec and defaults to defaultState.
 */
package consent6

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.consent3.PrefixedPreferences
import preferences.PreferenceProperty

abstract class PreferenceConsentSettings<ConsentState : ConsentStateMarker>(
    private val storage: PrefixedPreferences,
    private val defaultState: ConsentState,
    private val serializer: PreferenceProperty.Codec<ConsentState>
) : ConsentSettings<ConsentState> {

    /**
     * Each access calls storage again, because this class caches no preference object.
     */
    override val state
        get() = storage.customPreference("state", defaultState, serializer)

    /**
     * Helper for subclasses that gives a JSON-encoded map preference whose default is an empty
     * map.
     */
    protected fun getJsonMap(key: String, gson: Gson, typeToken: TypeToken<Map<Any, Any>>) =
        storage.customPreference(
            key = key,
            defaultValue = emptyMap(),
            codec = JsonMapSerializer(gson, typeToken)
        )

    override val firstModifiedTimestamp
        get() = storage.longPreference("firstModifiedTimestamp")

    override val lastModifiedTimestamp
        get() = storage.longPreference("lastModifiedTimestamp")
}
