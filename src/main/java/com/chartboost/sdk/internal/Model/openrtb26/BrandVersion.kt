/*
 * Models one brand name and its list of version parts for kotlinx serialization.
 */
package com.chartboost.sdk.internal.Model.openrtb26

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so either key may be missing when decoding.
 */
@Serializable
data class BrandVersion(
    @SerialName("brand")
    val brand: String? = null,
    @SerialName("version")
    val version: List<String>? = null
)
