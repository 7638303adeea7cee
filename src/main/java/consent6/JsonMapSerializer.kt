/*
 * Codec that stores a map in preferences as JSON through Gson. It uses the same type token in both
 * directions, so deserialization yields the declared map type.
 */
package consent6

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import preferences.PreferenceProperty

class JsonMapSerializer(
    private val gson: Gson,
    private val typeToken: TypeToken<Map<Any, Any>>
) : PreferenceProperty.Codec<Map<Any, Any>> {

    override fun serialize(value: Map<Any, Any>): String = gson.toJson(value, typeToken.type)

    override fun deserialize(serialized: String): Map<Any, Any> = gson.fromJson(serialized, typeToken.type)
}
