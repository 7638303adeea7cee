/*
 * Reads one flag from JSON: crashlytics.analytics_logs_enabled, taken from the object passed in.
 * StabilityConfigDeserializer passes its "stability" object here. The instance deserialize method
 * only forwards to the static parseConfig, so both give the same result. typeOfT and context are
 * accepted but ignored.
 */
package com.lorrafen.stability.crashlytics.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import jsonutils.getJsonObject
import jsonutils.getNumber
import java.lang.reflect.Type
import crash.CrashConfig

internal class CrashlyticsConfigDeserializer : JsonDeserializer<CrashConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): CrashConfig = parseConfig(
        json = json,
        typeOfT = typeOfT,
        context = context
    )

    companion object {

        // @JvmStatic lets Java callers use parseConfig without the Companion reference.
        @JvmStatic
        fun parseConfig(
            json: JsonElement,
            @Suppress("UNUSED_PARAMETER") typeOfT: Type,
            @Suppress("UNUSED_PARAMETER") context: JsonDeserializationContext
        ): CrashlyticsConfig {
            // A missing or non-object input, or a missing key, keeps the builder default. Only a
            // number whose toInt() is 1 gives true. For example, 1.7 → 1 → true, while 0 or 2 →
            // false.
            val builder = CrashlyticsConfig.Builder()
            (json as? JsonObject)?.let { rootJson ->
                rootJson.getJsonObject("crashlytics")?.let { crashlyticsJson ->
                    crashlyticsJson.getNumber("analytics_logs_enabled")?.let { value ->
                        builder.analyticsLogsEnabled = value.toInt() == 1
                    }
                }
            }

            return CrashlyticsConfig(builder.analyticsLogsEnabled)
        }
    }
}
