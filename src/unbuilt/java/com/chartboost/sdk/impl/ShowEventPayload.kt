/*
 * Carries a show event's auction ID, impression IDs, mediation and optional error details, and
 * turns them into the error parameter map used for reporting.
 */
package com.chartboost.sdk.impl

import com.chartboost.sdk.Mediation

internal data class ShowEventPayload(
    override val auctionId: String,
    override val impressionIds: List<String>,
    val errorString: String? = null,
    val errorCode: String? = null,
    val errorCauseDescription: String? = null,
    val errorConstant: String? = null,
    override val mediation: Mediation?,
    override val logContext: String? = null,
) : ImpressionEventBase(),
     AuctionImpression,
     MediationEvent {
    /**
     * The map is rebuilt on each access, and a null error code or constant becomes an empty
     * string. Because later putAll calls overwrite equal keys, auction and impression metadata win
     * over the three error entries.
     */
    override val errorParams: Map<String, String>
        get() = buildMap {
            putAll(
                mapOf(
                    "CB_ERROR" to (
                            ErrorFormatter.formatError(errorString, errorCauseDescription)
                            ),
                    "CB_ERROR_CODE" to (errorCode ?: ""),
                    "CB_ERROR_CONSTANT" to (errorConstant ?: ""),
                ),
            )
            putAll(ErrorFormatter.formatAuction(this@ShowEventPayload))
            putAll(ImpressionMetadata.of(this@ShowEventPayload))
        }
}
