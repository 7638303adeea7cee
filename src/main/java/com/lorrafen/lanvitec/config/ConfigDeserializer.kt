/*
 * Deserializes the whole config JSON into a LanviTecConfig using a Gson obtained from the config
 * serializer provider. A null result, for example from a JSON null, becomes a JsonParseException.
 */
package com.lorrafen.lanvitec.config

import app.privatra.LanviTecConfig
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import config.remote.ConfigSerializerProvider
import java.lang.reflect.Type

/**
 * Converts json cross promo config to internal [LanviTecConfig].
 */
internal class ConfigDeserializer : JsonDeserializer<LanviTecConfig> {
    /**
     * The provider's result is cast to Gson, and the lazy delegate builds it only on the first
     * deserialize call.
     */
    private val gson by lazy { ConfigSerializerProvider(ConfigSerializerProvider.TYPE_GSON)() as Gson }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): LanviTecConfig =
        gson.fromJson(json, LanviTecConfig::class.java) ?: throw JsonParseException("Config not valid")
}
