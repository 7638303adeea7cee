/*
 * Impression event carrying an auction id, impression ids, optional error details and mediation,
 * all turned into string parameters on demand.
 */
package com.chartboost.sdk.impl

import com.chartboost.sdk.Mediation

data class ImpressionEventPayload(
    override val auctionId: String,
    override val impressionIds: List<String>,
    val errorString: String? = null,
    val errorCode: String? = null,
    val errorConstant: String? = null,
    val errorCauseDescription: String? = null,
    override val mediation: Mediation?,
) : ImpressionEventBase(), AuctionImpression, MediationEvent {
    /**
     * Built anew on every read: null error code and constant become empty strings, then auction
     * and mediation parameters are appended, and with Map plus, later maps overwrite duplicate
     * keys.
     */
    override val eventParams: Map<String, String>
        get() = mapOf(
            "CB_ERROR" to ErrorFormatter.formatError(errorString, errorCauseDescription),
            "CB_ERROR_CODE" to (errorCode ?: ""),
            "CB_ERROR_CONSTANT" to (errorConstant ?: "")
        ) + ErrorFormatter.auctionParams(this) + ImpressionMetadata.mediationParams(this)
}
