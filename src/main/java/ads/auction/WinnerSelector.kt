package ads.auction

import app.auction.AdModel
import logging.LogWrapper
import mediator.MediatorResult
import java.util.logging.Level

/**
 * Picks the ad a load cycle keeps: the pre-bid winner or the mediator's ad. [context] names what
 * the cycle's auction ran under (its config or bid key), for the log.
 */
class WinnerSelector(
    private val context: () -> Any?,
    private val log: LogWrapper
) {

    /**
     * The higher price wins; at an equal price the pre-bid ad, already held, stays. A losing
     * mediator ad is destroyed here, a losing pre-bid ad is left to the cycle's cache, which
     * replaces it. Fails when neither side has an ad.
     */
    fun <Ad : AdModel> select(preBidAd: Ad?, mediatorResult: MediatorResult<Ad>?): Result<Ad> {
        val mediatorAd = (mediatorResult as? MediatorResult.Success<Ad>)?.ad
        if (mediatorAd == null) {
            log.log(Level.FINE) { "[WinnerSelector] ${context()}: no mediator ad, pre-bid ad: ${preBidAd != null}" }
            return if (preBidAd != null) {
                Result.success(preBidAd)
            } else {
                Result.failure(IllegalStateException((mediatorResult as? MediatorResult.Failure<Ad>)?.error ?: "No ad"))
            }
        }
        if (preBidAd == null) {
            return Result.success(mediatorAd)
        }
        val mediatorPrice = mediatorResult.price()?.value ?: mediatorAd.bidInfo.price
        val preBidPrice = preBidAd.bidInfo.price
        log.log(Level.FINE) { "[WinnerSelector] ${context()}: pre-bid $preBidPrice vs mediator $mediatorPrice" }
        return if (mediatorPrice > preBidPrice) {
            Result.success(mediatorAd)
        } else {
            mediatorAd.destroy()
            Result.success(preBidAd)
        }
    }
}
