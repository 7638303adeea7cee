/*
 * Builds the extra request parameters that carry external user IDs. It takes the IDs from one
 * source and drops nulls and any whose source is listed in a JSON-array block list from the other
 * source. It nests the rest as user, then ext, then eids, and records how many were forwarded. On
 * a JSON error it logs the failure and returns an empty map.
 */
package com.amazon.device.ads

import androidx.annotation.VisibleForTesting
import com.amazon.aps.ads.common.ApsExternalUserId
import com.amazon.aps.shared.APSAnalytics
import com.amazon.aps.shared.ApsMetrics
import com.amazon.aps.shared.analytics.APSEventSeverity
import com.amazon.aps.shared.analytics.APSEventType
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ApsExternalUserIdPayload(
    private val externalIdsSource: ExternalIdsSource,
    private val blockListSource: BlockListSource,
) {

    fun interface ExternalIdsSource {
        fun get(): MutableList<ApsExternalUserId?>?
    }

    fun interface BlockListSource {
        fun getRawBlockList(): String?
    }

    fun build(): Map<String, Any> {
        val external = externalIdsSource.get()
        // A null or empty list returns before the block list is read.
        if (external.isNullOrEmpty()) {
            return emptyMap()
        }

        return try {
            val eids = JSONArray()
            for (id in external) {
                if (id != null && !isBlocked(id.source)) {
                    eids.put(id.toJson())
                }
            }

            // If every ID was null or blocked, no user object with an empty array is sent.
            if (eids.length() == 0) {
                return emptyMap()
            }

            val userObj = JSONObject().put("eids", eids)
            val root = JSONObject().put("ext", userObj)

            // The metric value is the forwarded count as text, for example "2".
            ApsMetrics.customEvent(METRIC_FORWARDED_EVENT, eids.length().toString(), null)
            mapOf("user" to root)

        } catch (e: JSONException) {
            APSAnalytics.logEvent(
                APSEventSeverity.ERROR,
                APSEventType.EXCEPTION,
                ERROR_BUILD_PAYLOAD,
                e
            )
            emptyMap()
        }
    }

    @VisibleForTesting
    internal fun isBlocked(source: String?): Boolean {
        if (source == null) return false
        // The block list is fetched and parsed again for each ID, and a null list blocks nothing.
        val rawBlockList = blockListSource.getRawBlockList() ?: return false

        return try {
            // With a raw list of ["a","b"], source "b" is blocked. Malformed JSON counts as not
            // blocked.
            val arr = JSONArray(rawBlockList)
            (0 until arr.length()).any { arr.optString(it) == source }
        } catch (e: JSONException) {
            false
        }
    }

    companion object {
        private const val METRIC_FORWARDED_EVENT = "ForwardedUserExternalIdEvent"
        private const val ERROR_BUILD_PAYLOAD = "Failed to build external user IDs payload"
    }
}
