/*
 * Parses analytics-events config with its own Gson that registers InvalidTypeParserFactory,
 * ignoring the context Gson passes in, and falls back to a default AnalyticsEventsConfig when
 * parsing yields null.
 */
package com.lorrafen.analytics.events.config

import analyticseventsconfig.AnalyticsEventsConfig
import com.lorrafen.config.utils.InvalidTypeParserFactory
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class AnalyticsEventsConfigDeserializer : JsonDeserializer<AnalyticsEventsConfig> {

    /**
     * Kotlin's default lazy is synchronized, so the Gson is built once per deserializer, on the
     * first call.
     */
    private val gsonLazy = lazy {
        GsonBuilder()
            .registerTypeAdapterFactory(InvalidTypeParserFactory())
            .create()
    }

    /**
     * fromJson can return null, for example for a JSON null element, which the elvis replaces.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AnalyticsEventsConfig = gsonLazy.value.fromJson(json, AnalyticsEventsConfig::class.java)
        ?: AnalyticsEventsConfig()

}
