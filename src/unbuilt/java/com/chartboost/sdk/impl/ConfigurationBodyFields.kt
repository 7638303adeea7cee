/*
 * Groups five configuration values; only configVariant may be null, and data-class equality
 * compares all fields, including the EndpointConfig.
 */
package com.chartboost.sdk.impl

import com.chartboost.sdk.internal.Model.EndpointConfig

data class ConfigurationBodyFields(
    val configVariant: String?,
    val webViewEnabled: Boolean,
    val webViewVersion: String,
    val nrpWaterfallEnabled: Boolean,
    val nrpWaterfallEndpoints: EndpointConfig,
)
