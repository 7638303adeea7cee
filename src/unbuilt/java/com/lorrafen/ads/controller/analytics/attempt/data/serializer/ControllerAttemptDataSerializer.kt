/*
 * Serializes a controller attempt as a JSON array with one element per provider attempt, in list
 * order. An empty list gives an empty array.
 */
package com.lorrafen.ads.controller.analytics.attempt.data.serializer

import ads.model.AdProviderData
import ads.model.ControllerAttemptData
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ControllerAttemptDataSerializer : JsonSerializer<ControllerAttemptData> {

    /**
     * Built through createGson on first use and reused on later calls. The passed-in context is
     * not used.
     */
    private val gson by lazy { createGson() }

    override fun serialize(
        data: ControllerAttemptData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?,
    ): JsonElement = JsonArray()
        .apply {
            data.adProvidersData.forEach { attemptData ->
                add(gson.toJsonTree(attemptData, AdProviderData::class.java))
            }
        }
}
