/*
 * Derives MlConfig's single flag from ads.interstitial.inter_ml_enabled and treats the input and
 * every level of nesting as optional.
 */
package com.lorrafen.ads.analytics.stability.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import jsonutils.JsonUtils
import mlconfig.MlConfig
import java.lang.reflect.Type

internal class MlConfigDeserializer : JsonDeserializer<MlConfig> {

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): MlConfig {
        val jsonObject = json?.asJsonObject

        // enabled stays false unless ads, interstitial and the number all exist and the number
        // converts to exactly 1. For example, 1 gives true, while 0, 2 or a missing ads object
        // give false.
        var enabled = false
        if (jsonObject != null) {
            val jsonAds = JsonUtils.getJsonObject(jsonObject, "ads")
            if (jsonAds != null) {
                val jsonAdsType = JsonUtils.getJsonObject(jsonAds, "interstitial")
                if (jsonAdsType != null) {
                    enabled = JsonUtils.getNumber(jsonAdsType, "inter_ml_enabled")?.toInt()?.let {
                        it == 1
                    } ?: false
                }
            }
        }
        return MlConfig(enabled)
    }
}
