/*
 * Maps the "ads" object onto AdsConfig reflectively through a Gson carrying
 * InvalidTypeParserFactory, and falls back to a default AdsConfig when that object is absent.
 */
package com.lorrafen.ads.config

import adsconfig.AdsConfig
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import jsonutils.JsonUtils
import java.lang.reflect.Type

internal class AdsConfigDeserializer : JsonDeserializer<AdsConfig> {

    private val gson: Gson = GsonBuilder()
        .registerTypeAdapterFactory(InvalidTypeParserFactory())
        .create()

    /**
     * json must be non-null here, and asJsonObject throws if it is not a JSON object.
     */
    override fun deserialize(json: JsonElement, type: Type?, context: JsonDeserializationContext?): AdsConfig {
        val config = json.asJsonObject.let {
            JsonUtils.getJsonObject(it, "ads")?.let { jsonAdsObject ->
                gson.fromJson(jsonAdsObject, AdsConfig::class.java)
            }
        }

        // A null from the lookup or from fromJson yields a fresh AdsConfig().
        return config ?: AdsConfig()
    }
}
