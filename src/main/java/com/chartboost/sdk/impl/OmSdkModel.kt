/*
 * Mutable settings with defaults: two enable flags, visibility thresholds, a check interval, a
 * traversal limit and an optional untyped list.
 */
package com.chartboost.sdk.impl

internal data class OmSdkModel(
    var isEnabled: Boolean = false,
    var verificationEnabled: Boolean = false,
    var minVisibleDips: Int = 1,
    var minVisibleDurationMs: Int = 0,
    var visibilityCheckIntervalMs: Long = 100L,
    var traversalLimit: Int = 25,
    var verificationList: List<*>? = null,
)
