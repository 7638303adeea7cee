/*
 * Groups connection-type readings for a reachability body; only the OpenRTB connection type is
 * non-null.
 */
package com.chartboost.sdk.impl

data class ReachabilityBodyFields(
        val cellularConnectionType: Int?,
        val connectionTypeFromActiveNetwork: Int?,
        val detailedConnectionType: String?,
        val openRTBConnectionType: OpenRtbConnectionType
)
