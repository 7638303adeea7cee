package billing.consume

/**
 * Consumes the owned purchase that contains productId, so it can be bought again.
 */
interface ConsumeApi {
    /**
     * Consumes the owned purchase that contains productId.
     */
    suspend fun consumeProduct(productId: String)
}
