/*
 * Holds a web-view metrics event that always asks for device info and adds its optional session,
 * bid, format, placement and payload values to the base event JSON under short keys.
 */
package com.amazon.aps.shared.metrics.model

import org.json.JSONException
import org.json.JSONObject

data class ApsMetricsWebViewModel(
    var sessionId: String? = null,
    var bidId: String? = null,
    var adFormat: String? = null,
    var placement: JSONObject? = null,
    var webViewSessionEventPayload: JSONObject? = null
) : ApsMetricsEventBase() {

    override val isToSendDeviceInfo: Boolean
        get() = true

    override val jsonKeyName: String
        get() = "wv"

    @Throws(JSONException::class)
    public override fun toJsonObject(): JSONObject {
        // Inside apply the receiver is the JSONObject, so the labelled this reads the model's
        // fields. Null fields are skipped rather than written as null, so a model with only bidId
        // set adds just "bi".
        return super.toJsonObject().apply {
            this@ApsMetricsWebViewModel.sessionId?.let { put("sid", it) }
            this@ApsMetricsWebViewModel.bidId?.let { put("bi", it) }
            this@ApsMetricsWebViewModel.adFormat?.let { put("af", it) }
            this@ApsMetricsWebViewModel.placement?.let { put("pl", it) }
            this@ApsMetricsWebViewModel.webViewSessionEventPayload?.let { put("wvp", it) }
        }
    }
}
