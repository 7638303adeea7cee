/*
 * Turns one AdProviderData attempt into a flat JSON object for analytics. It always writes the
 * provider name and elapsed time, and adds every other key only when its source value is present
 * or meaningful.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import ads.model.AdProviderData
import app.impression.BidMediationType
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class AdProviderDataSerializer : JsonSerializer<AdProviderData> {

    override fun serialize(
        data: AdProviderData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement = JsonObject().apply {
        val mediationId = data.medId

        addProperty("adgroup_name", data.adProvider.name)
        // This is the elapsed time, end minus start: a start of 1000 and an end of 1350 gives 350.
        addProperty("delta", data.endTimestamp - data.startTimestamp)

        data.issue?.let { issue ->
            addProperty("issue", issue)
        }

        // A failed attempt gets no "successful" key rather than 0, and network name and placement
        // are written only on success.
        if (data.isSuccess) {
            addProperty("successful", 1)
            addProperty("networkName", data.adNetwork.networkName)
            addProperty("networkPlacement", data.networkPlacement)
        }

        val cpm = data.cpm
        // A zero or negative price is left out.
        if (cpm > 0) {
            addProperty("cpm", cpm)
        }

        data.reused?.let { reused ->
            addProperty("reused", reused)
        }

        val customFloor = data.customFloor
        if (customFloor != null) {
            // A disabled floor still writes the key, as JSON null. An enabled floor with no value
            // writes -1.
            val value = if (customFloor.isEnabled) {
                customFloor.value?.value ?: -1
            } else null
            addProperty("custom_floor", value)
        }

        data.adSource?.let { adSource ->
            addProperty("ad_source", adSource)
        }

        data.mediatorType?.let { mediationType ->
            addProperty("m_type", mediationType.value)
            // The mediation id is written, trimmed, only when an id exists and the type is outside
            // BidMediationType.mediationTypes.
            if (mediationId != null && mediationType !in BidMediationType.mediationTypes) {
                addProperty("med_id", mediationId.trim())
            }
        }

        data.adUnit?.let { adUnit ->
            addProperty("adunit", adUnit)
        }
    }
}
