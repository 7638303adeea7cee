/*
 * Converts a List<Double> to and from JSON for CacheFileStore using the shared Gson; a JSON null
 * deserializes to an empty list, while malformed text throws.
 */
package com.lorrafen.metrics.metrics

import com.google.gson.reflect.TypeToken
import json.JsonHolder
import prefstore.CacheFileStore

internal class BaseRevenueFirstMetricConverterClosure() : CacheFileStore.Converter<List<Double>> {

    override fun serialize(data: List<Double>): String {
        return JsonHolder.gson.toJson(data)
    }

    override fun deserialize(data: String): List<Double> {
        val listType = object : TypeToken<List<Double>>() {}.type
        return JsonHolder.gson.fromJson(data, listType) ?: emptyList()
    }

}
