/*
 * Builds the JSON request body for one consent_update event, with the consent status and optional
 * detail serialized as its params.
 */
package analytics.fairfax3

import com.google.gson.JsonObject
import domain.EventPayload

suspend internal fun FairFaxRemoteRepositoryImpl.buildConsentPayload(
    userId: String,
    consentStatus: String,
    consentDetail: String?,
    timestamp: Long
): String {
    val innerParams = JsonObject().apply {
        addProperty("consent_status", consentStatus)
        if (consentDetail != null) addProperty("consent_st", consentDetail)
    }.toString()
    val events = listOf(
        EventPayload(
            name = "consent_update",
            params = innerParams,
            id = 0L,
            timestamp = timestamp
        )
    )
    // Identifying keys are excluded from the body unless consent is granted
    val excluded = if (consentStatus == "granted") emptySet() else ExcludedKeys.excludedKeys
    // The check is exact and case-sensitive, so "Granted" still strips the excluded keys; only the
    // body's json string is returned.
    return prepareBody(events, userId, skippedKeys = excluded).json
}
