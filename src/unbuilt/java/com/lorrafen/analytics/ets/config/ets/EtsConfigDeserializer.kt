/*
 * Fills an Ets.Builder from analytics.ets and from one flag stored on analytics itself, then
 * builds the EtsConfig. Each setter runs only when its key yields a value. So an absent key, an
 * absent object or non-object input leaves the builder's own default for that field.
 */
package com.lorrafen.analytics.ets.config.ets

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import etsconfig.Ets
import etsconfig.EtsConfig
import jsonutils.JsonUtils
import java.lang.reflect.Type

internal class EtsConfigDeserializer : JsonDeserializer<EtsConfig> {

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): EtsConfig {
        return Ets.Builder()
            .apply {
                // A safe cast is used rather than asJsonObject, so a non-object json gives a
                // config of builder defaults instead of an exception.
                val jsonObject = json as? JsonObject
                val jsonAnalytics = jsonObject?.let { JsonUtils.getJsonObject(it, "analytics") }
                val jsonEts = jsonAnalytics?.let { JsonUtils.getJsonObject(it, "ets") }
                if (jsonEts != null) {
                    // enabled becomes true only for a value converting to 1, while 0 or 2 set it
                    // false.
                    JsonUtils.getNumber(jsonEts, "enabled")?.let {
                        enabled = it.toInt() == 1
                    }
                    JsonUtils.getNumber(jsonEts, "event_lt")?.let {
                        eventLt = it.toInt()
                    }
                    // batch_tth is the only field read as a Long, while the other numeric fields
                    // are narrowed to Int.
                    JsonUtils.getLong(jsonEts, "batch_tth")?.let {
                        batchTth = it.toLong()
                    }
                    JsonUtils.getNumber(jsonEts, "batch_th")?.let {
                        batchTh = it.toInt()
                    }
                }
                // This key sits directly under analytics, not under ets, so it is still read when
                // the ets object is missing.
                jsonAnalytics?.let { JsonUtils.getNumber(it, "general_params_sending_enabled") }?.let {
                    generalParamsSendingEnabled = it.toInt() == 1
                }
            }
            .build()
    }
}
