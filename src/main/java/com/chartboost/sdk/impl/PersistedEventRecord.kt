/*
 * Holds one persisted event: its id, optional auction, log context and mediation details, macro
 * values, a tracking-error flag, and separate lists of pending and tracking-error trackers.
 */
package com.chartboost.sdk.impl

data class PersistedEventRecord(
    val eventId: String,
    val auctionId: String?,
    val logContext: String?,
    val macroValues: Map<String, String>,
    val isTrackingErrorPayload: Boolean,
    val pendingTrackers: List<String>,
    val eventTypeName: String?,
    val mediationType: String?,
    val mediationLibraryVersion: String?,
    val mediationAdapterVersion: String?,
    val trackingErrorTrackers: List<String>
)
