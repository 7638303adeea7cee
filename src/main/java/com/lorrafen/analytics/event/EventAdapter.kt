/*
 * Gson adapter that converts an Event to and from a JSON object holding a string "name" and an
 * optional "params" object of string values. Serializing writes params only when the event has
 * data. Deserializing feeds each param into an Event.Builder and builds an EventImpl. The instant
 * and silent flags are never written, so a round trip resets them to the builder defaults of
 * false.
 */
package com.lorrafen.analytics.event

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class EventAdapter : JsonSerializer<Event>, JsonDeserializer<Event> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Event {
        val obj = json.asJsonObject
        // A missing "name" yields null here and the call fails.
        val builder = Event.Builder(name = obj["name"].asString.toString())
        if (obj.has("params")) {
            obj.getAsJsonObject("params").entrySet().forEach {
                // putValue takes the value first and the key second; asString requires each param
                // to be a primitive, so a nested object fails.
                builder.putValue(it.value.asString, it.key)
            }
        }
        return builder.build()
    }

    override fun serialize(
        src: Event,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        return src.run {
            JsonObject().also { jsonObject ->
                jsonObject.addProperty("name", name)
                if (hasData()) {
                    JsonObject().also { dataObject ->
                        for (key in data.keySet()) {
                            // getString returns null for a non-String bundle value, and
                            // addProperty then writes a JSON null, so a numeric param serializes
                            // as null.
                            dataObject.addProperty(key, data.getString(key))
                        }
                    }.let { dataObject ->
                        jsonObject.add("params", dataObject)
                    }
                }
            }
        }
    }
}
