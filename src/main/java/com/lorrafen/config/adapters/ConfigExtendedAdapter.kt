package com.lorrafen.config.adapters

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads one section of the config as [type]: the section itself, or an object that holds it under
 * its [key].
 */
class ConfigExtendedAdapter<T> private constructor(private val type: Class<T>, private val key: String) : JsonDeserializer<T> {

    private val gson = Gson()

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): T {
        val section = json.takeIf { it.isJsonObject }?.asJsonObject?.get(key) ?: json
        return gson.fromJson(section, type)
    }

    companion object {
        fun <T> create(type: Class<T>, key: String) = ConfigExtendedAdapter(type, key)
    }
}
