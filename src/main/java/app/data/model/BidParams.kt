package app.data.model

/**
 * Parameters handed to adapters when requesting a bid.
 */
interface BidParams {
    /**
     * Lowest price accepted for the request.
     */
    val galdaLor: Double
}
