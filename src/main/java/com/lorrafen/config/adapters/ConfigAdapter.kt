/*
 * A base Gson deserializer whose final deserialize always throws, so no subclass can supply its
 * own parsing through this method.
 */
package com.lorrafen.config.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal open class ConfigAdapter<T> : JsonDeserializer<T> {
    @Throws(JsonParseException::class)
    final override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): T? {
        // IllegalArgumentException is unchecked and not a subtype of the declared
        // JsonParseException.
        throw IllegalArgumentException("Wrong config class type provided")
    }
}
