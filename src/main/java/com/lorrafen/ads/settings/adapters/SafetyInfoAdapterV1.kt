/*
 * Reads and writes SafetyInfo as a flat JsonObject with one key per field. Serializing null gives
 * JSON null, and deserializing a Kotlin null or JSON null gives null. Otherwise each string field
 * is read back with an empty string as its default, so a stored object with missing keys still
 * loads.
 */
package com.lorrafen.ads.settings.adapters

import com.lorrafen.ads.AdNetwork
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.impression.BidMediationType
import app.impression.StringImpressionId
import java.lang.reflect.Type
import safety.SafetyInfo
import safety.SafetyInfoImpl
import app.util.math.getStringOrNull

class SafetyInfoAdapterV1
    : JsonSerializer<SafetyInfo>,
    JsonDeserializer<SafetyInfo> {
    override fun serialize(src: SafetyInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        src ?: return JsonNull.INSTANCE
        
        return JsonObject()
            .apply {
                addProperty("id", src.id.id)
                addProperty("type", src.adType)
                addProperty("creative_id", src.creativeId)
                addProperty("ad_source", src.adSource)
                addProperty("network", src.adNetwork.networkName)
                addProperty("networkString", src.networkString)
                addProperty("placement", src.networkPlacement)
                // A null mediator type or a null medId is written as a JSON null member by
                // addProperty.
                addProperty("m_type", src.mediatorType?.type)
                addProperty("med_id", src.medId)
            }
    }
    
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SafetyInfo? {
        json ?: return null
        if (json is JsonNull) {
            return null
        }
        
        val jsonObject = json.asJsonObject
        return SafetyInfoImpl(
            id = StringImpressionId(jsonObject.getStringOrNull("id").orEmpty()),
            adType = jsonObject.getStringOrNull("type").orEmpty(),
            creativeId = jsonObject.getStringOrNull("creative_id").orEmpty(),
            adSource = jsonObject.getStringOrNull("ad_source").orEmpty(),
            adNetwork = AdNetwork.fromString(jsonObject.getStringOrNull("network").orEmpty(), true),
            networkString = jsonObject.getStringOrNull("networkString").orEmpty(),
            networkPlacement = jsonObject.getStringOrNull("placement").orEmpty(),
            monetizationType = BidMediationType.allTypes.find {
                it.type == jsonObject.getStringOrNull("m_type")
            },
            medId = jsonObject.getStringOrNull("med_id")
        )
    }
}
