/*
 * Builds an AbAutoDistributorConfig from a JSON object by reading a timeout and a map from test
 * names to strings.
 */
package com.lorrafen.abtest.autodistributor.config

import app.abtest.AbAutoDistributorConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.lang.reflect.Type

/**
 * Deserializer for [AbAutoDistributorConfig].
 */
internal class AbAutoDistributorDeserializer : JsonDeserializer<AbAutoDistributorConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AbAutoDistributorConfig {
        val jsonObject = json.asJsonObject
        // Falls back to 3 when timeout is absent, is not a primitive, or fails to read as a long
        // (for example "abc").
        val timeout: Long = try {
            (jsonObject.get("timeout") as? JsonPrimitive)?.asLong
        } catch (ignored: Throwable) {
            null
        } ?: 3L

        // Unlike timeout, a missing or non-object tests field throws here, and each entry's value
        // must read as a string.
        val tests = (jsonObject.get("tests") as JsonObject)
            .entrySet()
            .associate {
                it.key to it.value.asString
            }

        return AbAutoDistributorConfig(
            timeout,
            tests
        )
    }
}
