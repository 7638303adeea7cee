/*
 * Builds an ExternalConfig from only the "extended_params" member of the incoming JSON object. It
 * uses its own plain Gson, which has no adapter registered, so parsing does not call back into
 * this deserializer.
 */
package com.lorrafen.sudoku.sdk.config

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import lib.core.game.config.model.ExternalConfig
import java.lang.reflect.Type
import logging.Logger

/**
 * [ExternalConfig] deserializer.
 */
class ExternalConfigDeserializer : JsonDeserializer<ExternalConfig> {

    private val gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ExternalConfig {
        Logger.log("[CONFIG] parse config")
        val extendedConfig = gson.fromJson<ExternalConfig>(json.asJsonObject.get("extended_params"), ExternalConfig::class.java)
        // A missing or JSON-null "extended_params" makes fromJson return null, so a default
        // ExternalConfig is returned instead.
        return extendedConfig ?: ExternalConfig()
    }
}
