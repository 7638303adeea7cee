/*
 * Fills a BatteryConsumptionConfigImpl.Builder from the "consumption" object inside the JSON it
 * receives, then builds the result. Each field is assigned only when its value is present, so
 * absent keys keep the builder's own values. A non-object input or a missing "consumption" member
 * yields a config from an untouched builder.
 */
package com.lorrafen.battery.consumption.config

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import consumptionconfig.BatteryConsumptionConfig
import jsonutils.JsonUtils
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

internal class BatteryConsumptionConfigDeserializer : JsonDeserializer<BatteryConsumptionConfig> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BatteryConsumptionConfig = BatteryConsumptionConfigImpl.Builder().apply {
        (json as? JsonObject)?.let {
            JsonUtils.getObjectOrNull(
                jsonObject = it,
                name = "consumption"
            )
        }?.run {
            // enabled becomes true only for the value 1; 0 or 2, for example, give false.
            JsonUtils.getIntOrNull(
                jsonObject = this,
                name = "enabled"
            )?.also { intEnabled ->
                enabled = intEnabled.toInt() == 1
            }

            // interval arrives in seconds and is stored in milliseconds, so 30 becomes 30000;
            // TimeUnit.toMillis saturates at Long.MAX_VALUE instead of overflowing.
            JsonUtils.getLongOrNull(
                jsonObject = this,
                name = "interval"
            )?.also { intInterval ->
                interval = TimeUnit.SECONDS.toMillis(intInterval.toLong())
            }
        }
    }.build()
}
