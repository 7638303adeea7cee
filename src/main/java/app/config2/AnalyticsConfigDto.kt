/*
 * Holds analytics settings as immutable data classes, with four nested section types grouped under
 * one outer class beside a few scalar values. Each property carries a ConfigKey string, is
 * nullable and defaults to null, so an instance can be built from any subset of keys.
 */
package app.config2

import serialization.ConfigKey

/**
 * Several switches here are Int? rather than Boolean, so the type does not limit them to two
 * values; segment is the outer class's only String property.
 */
data class AnalyticsConfigDto(
    @field:ConfigKey("ets")
    val etsConfig: EtsConfigDto? = null,
    @field:ConfigKey("fairfax")
    val fairFaxConfig: FairFaxConfigDto? = null,
    @field:ConfigKey("general_params_sending_enabled")
    val generalParamsSendingEnabled: Int? = null,
    @field:ConfigKey("cache_size_event")
    val cacheSizeEventConfig: CacheSizeEventConfigDto? = null,
    @field:ConfigKey("server_side_events")
    val serverSizeEvents: ServerSideEventConfigDto? = null,
    @field:ConfigKey("segment")
    val segment: String? = null,
    @field:ConfigKey("adjust_revenue")
    val sendAdjustRevenue: Int? = null,
    @field:ConfigKey("upd_event_conf")
    val updateEventsConfig: Int? = null,
) {
    data class CacheSizeEventConfigDto(
        @field:ConfigKey("enabled")
        val enabled: Int? = null,
        @field:ConfigKey("threshold_mb")
        val thresholdMb: Long? = null,
        @field:ConfigKey("snapshot_deep")
        val snapshotDepth: Int? = null,
        @field:ConfigKey("min_snapshot_file_size_bytes")
        val minSnapshotFileSizeBytes: Long? = null,
        @field:ConfigKey("interval")
        val interval: Int? = null,
    )

    /**
     * Data class equality compares all four fields, so two instances built from the same values
     * are equal.
     */
    data class EtsConfigDto(
        @field:ConfigKey("enabled")
        val isEnabled: Int? = null,
        @field:ConfigKey("event_lt")
        val eventLifetimeDays: Int? = null,
        @field:ConfigKey("batch_tth")
        val batchTimeThresholdSeconds: Long? = null,
        @field:ConfigKey("batch_th")
        val batchThresholdCount: Int? = null,
    )

    /**
     * includedParams is a Set, so duplicate names collapse to one entry and the type promises no
     * order.
     */
    data class FairFaxConfigDto(
        @field:ConfigKey("enabled")
        val isEnabled: Int? = null,
        @field:ConfigKey("batch_time_threshold")
        val batchTimeThreshold: Int? = null,
        @field:ConfigKey("batch_threshold")
        val batchThreshold: Int? = null,
        @field:ConfigKey("event_lifetime_days")
        val eventLifetimeDays: Int? = null,
        @field:ConfigKey("max_payload_size_bytes")
        val maxPayloadSizeBytes: Int? = null,
        @field:ConfigKey("included_params")
        val includedParams: Set<String>? = null,
    )

    data class ServerSideEventConfigDto(
        @field:ConfigKey("enabled")
        val enabled: Int? = null,
    )
}
