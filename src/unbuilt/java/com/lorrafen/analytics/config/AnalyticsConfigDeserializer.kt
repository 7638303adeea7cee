/*
 * Builds AnalyticsConfig from the "analytics" object. Server-side events are on only when
 * "enabled" equals 1, "segment" is passed on as a possibly null string, and the Adjust revenue
 * flag is handed to JsonBooleans with true as its default. Without "analytics", the fixed fallback
 * is events off, no segment and Adjust revenue on.
 */
package com.lorrafen.analytics.config

import adjustrevenue.AdjustRevenue
import analyticsconfig.AnalyticsConfig
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import jsonutils.JsonBooleans
import jsonutils.JsonUtils
import segment.Segment
import serversideevents.ServerSideEvents
import java.lang.reflect.Type

internal class AnalyticsConfigDeserializer : JsonDeserializer<AnalyticsConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AnalyticsConfig {

        val jsonObject = json.asJsonObject

        // getAsJsonObject casts directly, so an "analytics" value that is not an object throws
        // instead of falling back.
        return if (jsonObject.has("analytics")) {
            val jsonAnalytics = jsonObject.getAsJsonObject("analytics")

            val serverSideEvents = if (jsonAnalytics.has("server_side_events")) {
                val serverSideEventsJson = jsonAnalytics.getAsJsonObject("server_side_events")

                // Only a value converting to 1 enables events, so "enabled":2 or a missing key
                // gives false. asInt also accepts a numeric string such as "1".
                val enabled: Int = if (serverSideEventsJson.has("enabled")) {
                    serverSideEventsJson["enabled"].asInt
                } else {
                    0
                }

                ServerSideEvents(enabled = enabled == 1)

            } else {
                ServerSideEvents(enabled = false)
            }

            val segment = JsonUtils.getString(
                json = jsonAnalytics,
                key = "segment"
            )
            // The raw number may be null, and JsonBooleans.getOrDefault decides how it becomes a
            // boolean, falling back to true.
            val adjustRevenueEnabled = JsonUtils.getNumber(
                json = jsonAnalytics,
                key = "adjust_revenue"
            )
            AnalyticsConfig(
                serverSideEvents = serverSideEvents,
                segment = Segment(segment),
                adjustRevenue = AdjustRevenue(JsonBooleans.getOrDefault(true, adjustRevenueEnabled))
            )
        } else {
            // These values match what the other branch produces when "server_side_events" is
            // missing, with segment explicitly null.
            AnalyticsConfig(
                serverSideEvents = ServerSideEvents(enabled = false),
                segment = Segment(null),
                adjustRevenue = AdjustRevenue(true)
            )
        }
    }
}
