/*
 * Builds a StabilityConfig from the "stability" object inside the root JSON. The crashlytics part
 * is handed to CrashlyticsConfigDeserializer. If the input is not an object, or has no
 * "stability", the crashlytics config falls back to one made from a fresh builder's default flag.
 */
package com.lorrafen.stability.config

import com.lorrafen.stability.crashlytics.config.CrashlyticsConfig
import com.lorrafen.stability.crashlytics.config.CrashlyticsConfigDeserializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import jsonutils.getJsonObject
import java.lang.reflect.Type
import stability.StabilityConfig

internal class StabilityConfigDeserializer : JsonDeserializer<StabilityConfig> {

    private val crashlyticsDeserializer: CrashlyticsConfigDeserializer =
        CrashlyticsConfigDeserializer()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): StabilityConfig {
        // builder.crashlyticsConfig stays null unless a "stability" object is found, and that null
        // triggers the fallback below.
        val builder = StabilityConfigImpl.Builder()
        (json as? JsonObject)?.let { rootJson ->
            rootJson.getJsonObject("stability")?.let { stabilityJson ->
                builder.crashlyticsConfig = crashlyticsDeserializer.deserialize(
                    stabilityJson,
                    typeOfT,
                    context
                )
            }
        }

        // The fallback reads analyticsLogsEnabled from a new Builder, so it matches whatever
        // default the builder holds.
        return StabilityConfigImpl(
            builder.crashlyticsConfig ?: CrashlyticsConfig(
                CrashlyticsConfig.Builder().analyticsLogsEnabled
            )
        )
    }
}
