/*
 * Groups device facts, optional A/B test params, the repository holder, an optional metrics
 * reporter, optional extra JSON parameters and the mutable dynamic-parameter holder into one
 * value.
 */
package web.device

import app.abtest2.AbTestParams
import app.config.request.RepositoryHolder
import com.google.gson.JsonElement
import network2.MetricsReporter

internal class DeviceInfoBundle(
    val deviceInfo: DeviceInfoV2,
    val adsConfig: AbTestParams?,
    val attributionDataProvider: RepositoryHolder,
    val analytics: MetricsReporter?,
    val extraParams: Map<String, JsonElement>?,
    val deviceInfoDynamicParams: DynamicParamsHolder,
)
