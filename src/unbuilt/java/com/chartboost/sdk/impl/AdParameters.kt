/*
 * Holds one ad request's type, optional size and location, and depth.
 */
package com.chartboost.sdk.impl

internal data class AdParameters(
    val adType: AdType,
    val height: Int?,
    val width: Int?,
    val location: String?,
    val impDepth: Int,
)
