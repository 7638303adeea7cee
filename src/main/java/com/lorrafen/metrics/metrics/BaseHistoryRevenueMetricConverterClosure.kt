/*
 * Stores a list of RawRevenueHistoryRecord as JSON text for CacheFileStore and reads it back
 * through the shared Gson instance, substituting the constructor's fallback list when Gson yields
 * null.
 */
package com.lorrafen.metrics.metrics

import com.google.gson.reflect.TypeToken
import json.JsonHolder
import revenue.metrics.RawRevenueHistoryRecord
import prefstore.CacheFileStore

internal class BaseHistoryRevenueMetricConverterClosure(
    private val fallback: List<RawRevenueHistoryRecord>
) : CacheFileStore.Converter<List<RawRevenueHistoryRecord>> {

    override fun serialize(data: List<RawRevenueHistoryRecord>): String {
        return JsonHolder.gson.toJson(data)
    }

    override fun deserialize(data: String): List<RawRevenueHistoryRecord> {
        val listType = object : TypeToken<List<RawRevenueHistoryRecord>>() {}.type
        return JsonHolder.gson.fromJson(data, listType) ?: fallback
    }

}
