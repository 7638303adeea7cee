/*
 * Holds an optional ad width and height in dp; either may be null.
 */
package com.chartboost.sdk.impl

internal data class AdLoadConfig(
    val widthDp: Int? = null,
    val heightDp: Int? = null,
)
