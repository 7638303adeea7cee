/*
 * Gson serializer that flattens an Android Bundle into a single-level JsonObject with one property
 * per key. Strings, numbers and booleans keep their JSON types. Any other value is written as its
 * toString text. Keys whose value is null are left out.
 */
package com.lorrafen.analytics.ets.utils

import android.os.Bundle
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class BundleSerializer : JsonSerializer<Bundle> {

    override fun serialize(
        src: Bundle,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        val jsonObject = JsonObject()
        src.keySet().map {
            // A nested Bundle or array reaches the else branch and becomes a plain string, not a
            // nested JSON structure.
            src.get(it)?.let { value ->
                when (value) {
                    is String -> jsonObject.addProperty(
                        it,
                        value
                    )
                    is Number -> jsonObject.addProperty(
                        it,
                        value
                    )
                    is Boolean -> jsonObject.addProperty(
                        it,
                        value
                    )
                    else -> jsonObject.addProperty(
                        it,
                        value.toString()
                    )
                }
            }
        }
        return jsonObject
    }

}
