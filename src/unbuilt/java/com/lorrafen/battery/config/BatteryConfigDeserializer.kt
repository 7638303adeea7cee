/*
 * Builds a BatteryConfig from the "battery" object of a config JSON by handing that object to
 * BatteryConsumptionConfigDeserializer. The work runs inside a BatteryConfigImpl.Builder scope:
 * the nested result is stored in the builder's consumption property, then read back to construct
 * BatteryConfigImpl directly, without calling build on the builder.
 */
package com.lorrafen.battery.config

import batteryconfig.BatteryConfig
import com.lorrafen.battery.consumption.config.BatteryConsumptionConfigDeserializer
import com.lorrafen.battery.consumption.config.BatteryConsumptionConfigImpl
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import jsonutils.JsonUtils
import java.lang.reflect.Type

internal class BatteryConfigDeserializer : JsonDeserializer<BatteryConfig> {

    /**
     * Called directly rather than through the Gson context; it receives the battery object and
     * looks inside it for "consumption".
     */
    private val consumptionDeserializer = BatteryConsumptionConfigDeserializer()

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): BatteryConfig = with(BatteryConfigImpl.Builder()) {
        (json as? JsonObject)?.let {
            // A non-object root or a missing "battery" member skips the also block, so consumption
            // is not assigned here.
            JsonUtils.getObjectOrNull(
                jsonObject = it,
                name = "battery"
            )
        }?.also { batteryJson ->
            consumption = consumptionDeserializer.deserialize(
                /* json = */  batteryJson,
                /* typeOfT = */  typeOfT,
                /* context = */  context
            )
        }

        // A still-null consumption is replaced by one built from an untouched consumption builder.
        BatteryConfigImpl(consumption ?: BatteryConsumptionConfigImpl.Builder().build())
    }
}
