/*
 * Builds one AbTestImpl from a JSON object by copying the optional "name" and "group" strings.
 * When "custom_events" is present, it converts that array into a ServerEvent list through
 * ServerEventDeserializerV1.
 */
package com.lorrafen.abtest.config

import abtest.AbTest
import abtest.AbTestImpl
import abtest.ServerEvent
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class AbTestDeserializerV1 : JsonDeserializer<AbTest> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AbTest {
        val jsonObject = json.asJsonObject
        val model = AbTestImpl()

        // A missing key leaves the model's own default in place, so a test without "name" still
        // deserializes.
        if (jsonObject.has("name")) {
            model.name = jsonObject["name"].asString
        }

        if (jsonObject.has("group")) {
            model.group = jsonObject["group"].asString
        }

        if (jsonObject.has("custom_events")) {
            // A new Gson is built on every call that has "custom_events". Each element goes to
            // ServerEventDeserializerV1, so one event without "n" makes the whole test fail.
            val gson = GsonBuilder()
                .registerTypeAdapterFactory(InvalidTypeParserFactory())
                .registerTypeAdapter(ServerEvent::class.java, ServerEventDeserializerV1())
                .create()
            model.customEvents = gson.fromJson(jsonObject["custom_events"], Array<ServerEvent>::class.java)
                .toList()
        }

        return model
    }
}
