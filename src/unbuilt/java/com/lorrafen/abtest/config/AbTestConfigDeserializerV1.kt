/*
 * Turns the V1 config JSON into an AbTestConfig by reading the "ab_groups" array through a private
 * Gson and indexing the resulting tests by name.
 */
package com.lorrafen.abtest.config

import abtest.AbTestConfig
import abtest.AbTestConfigImpl
import abtest.AbTestImpl
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class AbTestConfigDeserializerV1 : JsonDeserializer<AbTestConfig> {

    /**
     * Built once per deserializer instance, and registering AbTestDeserializerV1 for AbTestImpl
     * sends each array element through that class.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(InvalidTypeParserFactory())
        .registerTypeAdapter(AbTestImpl::class.java, AbTestDeserializerV1())
        .create()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AbTestConfig {
        val jsonObject = json.asJsonObject
        val model = AbTestConfigImpl()

        // Without "ab_groups", abTests keeps AbTestConfigImpl's default. With duplicate names,
        // toMap keeps the last one, so two tests named "x" leave only the second.
        if (jsonObject.has("ab_groups")) {
            // ab tests keyed by their name
            model.abTests = gson.fromJson(jsonObject["ab_groups"], Array<AbTestImpl>::class.java)
                .map { it.name to it }
                .toMap()
        }

        return model
    }

}
