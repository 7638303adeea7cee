/*
 * A Gson deserializer that builds a TriggersConfigDto from one JSON object. The whole object is
 * first mapped to module triggers. Keys prefixed `p_` are then scanned for arrays whose elements
 * share one primitive type, and these go into the product trigger map. Non-array values, empty
 * arrays and mixed arrays are dropped. If no key survives, the map is null.
 */
package com.lorrafen.config.dto

import com.lorrafen.config.dto.TriggersDto.ModuleTriggersConfigDto
import com.lorrafen.config.dto.TriggersDto.TriggersConfigDto
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import java.lang.reflect.Type
import jsonutil.JsonPrimitiveType
import jsonutil.primitiveType

internal class TriggersConfigDtoDeserializer : JsonDeserializer<TriggersConfigDto> {
    override fun deserialize(
        json: JsonElement?,
        type: Type?,
        context: JsonDeserializationContext
    ): TriggersConfigDto {
        // A null element throws here. A non-object element throws at `asJsonObject`.
        if (json == null) throw JsonParseException("Expected a JsonObject for TriggersConfigDto")

        val jsonObject = json.asJsonObject

        // The object is passed whole, `p_` keys included. Which fields are used depends on
        // ModuleTriggersConfigDto's own mapping.
        val moduleTriggers = context.deserialize<ModuleTriggersConfigDto>(
            jsonObject,
            ModuleTriggersConfigDto::class.java
        )

        // `takeUnless` at the end turns an empty map into null, so productTriggers is null rather
        // than empty when nothing qualifies.
        val placementTriggers = mutableMapOf<String, List<Any>>().apply {
            jsonObject.entrySet().forEach { (key, placementTriggerJsonElement) ->
                val hasPlacementTriggerTag = key.startsWith("p_")

                if (hasPlacementTriggerTag) {
                    // Only arrays have a branch, so a `p_` key holding an object or primitive is
                    // skipped silently.
                    when (placementTriggerJsonElement) {
                        is JsonArray -> {
                            val elements = placementTriggerJsonElement.asJsonArray
                            // Only arrays whose elements all share one primitive type are kept
                            val values: List<Any>? = if (elements.isEmpty()) {
                                emptyList()
                            } else {
                                // The first element sets the type. For example, [1, 2, 3] becomes
                                // Ints, while [1, "a"] differs, yields null and drops the key. An
                                // element whose primitiveType is null also yields null.
                                val primitiveType = elements[0].primitiveType()
                                if (primitiveType != null && elements.all { it.primitiveType() == primitiveType }) {
                                    when (primitiveType) {
                                        JsonPrimitiveType.INT -> elements.map { it.asInt }
                                        JsonPrimitiveType.DOUBLE -> elements.map { it.asDouble }
                                        JsonPrimitiveType.STRING -> elements.map { it.asString }
                                    }
                                } else {
                                    null
                                }
                            }
                            // This check rejects both the null from mixed arrays and the emptyList
                            // from empty arrays.
                            if (!values.isNullOrEmpty()) {
                                put(key, values)
                            }
                        }
                    }
                }
            }
        }.takeUnless { it.isEmpty() }

        return TriggersConfigDto(
            moduleTriggers = moduleTriggers,
            productTriggers = placementTriggers
        )
    }
}
