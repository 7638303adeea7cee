/*
 * Turns a config JSON object into the JSON text of its "extended_params" member, or the string
 * "{}" when that member is absent.
 */
package com.lorrafen.config.unity

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class ExternalConfigDeserializerV2 : JsonDeserializer<String> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): String {
        // asJsonObject throws if the element is not a JSON object; toString serializes the nested
        // value back to compact JSON text.
        return if (json.asJsonObject.has("extended_params")) {
            json.asJsonObject.get("extended_params").toString()
        } else "{}"
    }
}
