/*
 * Reads two ANR flags from ads.safety into SafetyConfig. Each flag is true only when its number
 * converts to 1, and any missing level gives false.
 */
package com.lorrafen.ads.analytics.stability.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import jsonutils.JsonUtils
import safetyconfig.SafetyConfig
import java.lang.reflect.Type

internal class SafetyConfigDeserializer : JsonDeserializer<SafetyConfig> {

    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): SafetyConfig {
        val jsonObject = json?.asJsonObject
        val jsonAds = jsonObject?.let { JsonUtils.getJsonObject(it, "ads") }
        val jsonSafety = jsonAds?.let { JsonUtils.getJsonObject(it, "safety") }

        // The inner ?: false covers a missing key inside a present safety object, and the outer
        // one covers a null json, ads or safety.
        val collectStacktrace = jsonSafety?.let {
            JsonUtils.getNumber(it, "anr_stacktrace")?.toInt()?.let { anrStacktrace ->
                anrStacktrace == 1
            } ?: false
        } ?: false

        // Follows the same rule for "track_anr_background", so
        // {"ads":{"safety":{"track_anr_background":1}}} gives trackAnrBackground true and
        // collectStacktrace false.
        val trackAnrBackground = jsonSafety?.let {
            JsonUtils.getNumber(it, "track_anr_background")?.toInt()?.let { anrStacktrace ->
                anrStacktrace == 1
            } ?: false
        } ?: false

        return SafetyConfig(
            collectStacktrace = collectStacktrace,
            trackAnrBackground = trackAnrBackground
        )
    }
}
