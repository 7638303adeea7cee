/*
 * Serializes one waterfall network attempt into a JSON object with network name, placement, delta
 * and price.
 */
package com.lorrafen.ads.controller.analytics.waterfall

import app.waterfall.WaterfallNetworkAttempt
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class WaterfallNetworkAttemptSerializer : JsonSerializer<WaterfallNetworkAttempt> {
    override fun serialize(
        data: WaterfallNetworkAttempt,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement = JsonObject().apply {
        addProperty("networkName", data.networkName)
        addProperty("networkPlacement", data.networkPlacement)
        addProperty("delta", data.delta)

        // A failure omits the key instead of writing 0.
        if (data.isSuccess) {
            addProperty("successful", 1)
        }

        // Unlike the success flag, the price is written on every attempt, including zero.
        addProperty("cpm", data.price.value)
    }
}
