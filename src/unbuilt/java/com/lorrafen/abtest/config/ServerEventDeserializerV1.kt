/*
 * Reads one server event from a compact JSON object, where "n" is the required name, "s" an
 * optional service and "p" an optional flat object of parameters kept as strings.
 */
package com.lorrafen.abtest.config

import abtest.ServerEvent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type

internal class ServerEventDeserializerV1 : JsonDeserializer<ServerEvent> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ServerEvent {
        val jsonObject = json.asJsonObject
        val event = ServerEvent()

        // A missing "n" throws JsonParseException, which stops the enclosing array parse in
        // AbTestDeserializerV1.
        if (!jsonObject.has("n"))
            throw JsonParseException(
                String.format("Server event must contain '%s' field", "n")
            )
        event.name = jsonObject["n"].asString

        if (jsonObject.has("s")) {
            event.service = jsonObject["s"].asString
        }

        // Each value is read with asString, so {"p":{"a":1}} gives params a="1". Without "p",
        // params keeps ServerEvent's default.
        if (jsonObject.has("p")) {
            val params = jsonObject.getAsJsonObject("p")
            val map = mutableMapOf<String, String>()
            params.entrySet().forEach {
                val val_ = it.value.asString
                map[it.key] = val_
            }
            event.params = map
        }

        return event
    }

}
