/*
 * Collects optional placement, ad format, session id, bid id and event payload into one web view
 * metrics model. It then wraps that model in nested model objects to produce JSON tagged with the
 * fixed labels "funnel" and "wvl". Each with method ignores null, so a null argument keeps any
 * earlier value, and returns the builder for chaining. build turns a RuntimeException into a fatal
 * analytics log entry and a null result.
 */
package com.amazon.aps.shared.metrics

import com.amazon.aps.shared.APSAnalytics
import com.amazon.aps.shared.analytics.APSEventSeverity
import com.amazon.aps.shared.analytics.APSEventType
import com.amazon.aps.shared.metrics.model.ApsMetricsDataModel
import com.amazon.aps.shared.metrics.model.ApsMetricsEvent
import com.amazon.aps.shared.metrics.model.ApsMetricsTahoeDataModel
import com.amazon.aps.shared.metrics.model.ApsMetricsWebViewModel
import org.json.JSONObject

open class ApsMetricsWebViewEventModelBuilder {
    /**
     * One model per builder, changed by every with call. Calling build twice serializes the same
     * accumulated state.
     */
    private val webViewModel: ApsMetricsWebViewModel = ApsMetricsWebViewModel()
    fun withPlacement(placement: JSONObject?): ApsMetricsWebViewEventModelBuilder = apply {
        placement?.let {
            webViewModel.placement = it
        }
    }

    fun withAdFormat(adFormat: String?): ApsMetricsWebViewEventModelBuilder = apply {
        adFormat?.let {
            webViewModel.adFormat = it
        }
    }

    fun withSessionId(sessionId: String?): ApsMetricsWebViewEventModelBuilder = apply {
        sessionId?.let {
            webViewModel.sessionId = it
        }
    }

    fun withBidId(bidId: String?): ApsMetricsWebViewEventModelBuilder = apply {
        bidId?.let {
            webViewModel.bidId = it
        }
    }

    fun withEventPayload(eventPayload: JSONObject?): ApsMetricsWebViewEventModelBuilder = apply {
        eventPayload?.let {
            webViewModel.webViewSessionEventPayload = it
        }
    }

    fun build(): JSONObject? {
        return try {
            // The inner data model is serialized first, and its JSON becomes the payload of the
            // outer model.
            ApsMetricsTahoeDataModel(
                "funnel",
                "wvl",
                ApsMetricsDataModel(
                    ApsMetricsEvent(webViewModel)
                ).toJsonObject()
            ).toJsonObject()
        } catch (exception: RuntimeException) {
            APSAnalytics.logEvent(
                APSEventSeverity.FATAL,
                APSEventType.EXCEPTION,
                "Error building the WebView metrics object from builder",
                exception
            )
            // Callers must handle null. Only RuntimeException is caught here, so other throwables
            // still propagate.
            null
        }
    }
}
