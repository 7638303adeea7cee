/*
 * Stores CrashMemoryData as one flat JsonObject: its RAM and disk info become six prefixed keys,
 * and both parts are rebuilt from those keys on read. The key names in serialize and deserialize
 * must stay in step, because reading has no defaults.
 */
package com.lorrafen.ads.settings.adapters

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import app.crash.memory.CrashMemoryData
import java.lang.reflect.Type
import memory.DiskInfo
import memory.RamInfo

/**
 * JSON serialize/deserialize adapter for [CrashMemoryData]
 */
class CrashMemoryDataAdapter
    : JsonSerializer<CrashMemoryData>,
    JsonDeserializer<CrashMemoryData> {
    
    override fun deserialize(
        json: JsonElement, typeOfT: Type, context: JsonDeserializationContext
    ): CrashMemoryData {
        val jsonObject = json.asJsonObject
        
        // Every key must be present and hold a value of the expected kind. A missing key makes the
        // lookup return null, and the asInt or asBoolean call then throws, so partial data cannot
        // be read.
        return CrashMemoryData(
            RamInfo(
                available = jsonObject["ram_available"].asInt,
                total = jsonObject["ram_total"].asInt,
                threshold = jsonObject["ram_threshold"].asInt,
                isLow = jsonObject["ram_is_low"].asBoolean
            ),
            DiskInfo(
                available = jsonObject["disk_available"].asInt,
                total = jsonObject["disk_total"].asInt
            )
        )
    }
    
    override fun serialize(
        src: CrashMemoryData, typeOfSrc: Type, context: JsonSerializationContext
    ): JsonElement = JsonObject().apply {
        // run scopes available and total to ramInfo here and to diskInfo below, which is why the
        // same names map to different keys.
        src.ramInfo.run {
            addProperty("ram_available", available)
            addProperty("ram_total", total)
            addProperty("ram_threshold", threshold)
            addProperty("ram_is_low", isLow)
        }
        
        src.diskInfo.run {
            addProperty("disk_available", available)
            addProperty("disk_total", total)
        }
    }
}
