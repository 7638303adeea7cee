/*
 * Turns a campaign JSON object into a playable config, choosing by its promo_type field. Only the
 * playable type is fully parsed, through a separately built Gson. A missing or different type
 * yields a default-constructed config.
 */
package com.lorrafen.lanvitec.config

import app.privatra.PlayableCampaignConfig as DefaultPlayableConfig
import app.privatra.PlayableCampaignConfigType
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import config.remote.GsonProvider
import java.lang.reflect.Type

/**
 * Converts json campaign to internal [DefaultPlayableConfig] content.
 */
internal class CampaignAdapter : JsonDeserializer<DefaultPlayableConfig> {

    /**
     * Built lazily, so this Gson is created on the first deserialize call and is used instead of
     * the passed context.
     */
    private val gson by lazy { GsonProvider()() }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): DefaultPlayableConfig {
        val jsonObject = json.asJsonObject

        // An absent key gives null, which falls into the else branch below.
        val promoType = if (jsonObject.has(PROMO_TYPE)) {
            jsonObject.get(PROMO_TYPE).asString
        } else {
            null
        }

        // Only playable campaigns are parsed, any other type falls back to an empty config
        return when (promoType) {
            PROMO_TYPE_PLAYABLE -> gson.fromJson(json, PlayableCampaignConfigType::class.java)
            else -> DefaultPlayableConfig()
        }
    }

    private companion object {
        const val PROMO_TYPE = "promo_type"
        const val PROMO_TYPE_PLAYABLE = "playable"
    }
}
