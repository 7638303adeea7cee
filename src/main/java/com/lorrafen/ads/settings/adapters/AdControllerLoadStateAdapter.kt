/*
 * Converts LoadStateInfo to and from a JsonObject keyed type, impression_id, provider, network and
 * creative_id. Serializing writes every key. Deserializing reads the same keys back into a
 * LoadStateInfoImpl and substitutes defaults, so a stored object with unknown or missing values
 * still loads.
 */
package com.lorrafen.ads.settings.adapters

import ads.analytics.LoadStateInfo
import ads.analytics.LoadStateInfoImpl
import com.lorrafen.ads.AdNetwork
import com.lorrafen.ads.AdProvider
import com.lorrafen.ads.AdType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import logging.AdsLog
import app.util.math.getStringOrNull

/**
 * JSON serialize/deserialize adapter for [LoadStateInfo]
 */
class AdControllerLoadStateAdapter
    : JsonSerializer<LoadStateInfo>,
    JsonDeserializer<LoadStateInfo> {
    
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): LoadStateInfo? {
        // Both a Kotlin null and a JSON null give a null LoadStateInfo instead of an exception;
        // any other element that is not an object makes asJsonObject throw.
        json ?: return null
        if (json is JsonNull) {
            return null
        }
        val jsonObject = json.asJsonObject
        val typeCode = jsonObject.getStringOrNull("type").orEmpty()
        
        // A type code that matches no AdType value is read as BANNER and logged as a warning, so
        // an unrecognized stored type never fails the load.
        val type = AdType.values().find { it.value == typeCode }
            ?: AdType.BANNER.also { AdsLog.w { "Can't get AdType from string: $typeCode" } }
        
        val impressionId = jsonObject.getStringOrNull("impression_id").orEmpty()
        val providerCode = jsonObject.getStringOrNull("provider")
        // A missing or empty provider stays null. A non-empty but unrecognized one, such as "foo",
        // becomes MEDIATOR and is logged as a warning.
        val provider = if (providerCode.isNullOrEmpty()) {
            null
        } else {
            AdProvider.values().find { it.value == providerCode }
                ?: AdProvider.MEDIATOR.also { AdsLog.w { "Can't get AdProvider from string: $providerCode" } }
        }
        val networkName = jsonObject.getStringOrNull("network")
        val network = if (networkName.isNullOrEmpty()) {
            null
        } else {
            AdNetwork.fromString(networkName)
        }
        
        val creativeId = jsonObject.getStringOrNull("creative_id").orEmpty()
        
        return LoadStateInfoImpl(type, impressionId, provider, network, creativeId)
    }
    
    override fun serialize(
        src: LoadStateInfo,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
        addProperty("type", src.type.value)
        addProperty("impression_id", src.impressionId)
        // Gson's addProperty stores a null provider or network as an explicit JSON null member
        // instead of leaving the key out.
        addProperty("provider", src.provider?.value)
        addProperty("network", src.network?.networkName)
        addProperty("creative_id", src.creativeId)
    }
}
